package app.question.adapter;

import java.util.List;

/**
 * TagAdapter
 */
public final class TagAdapter extends o.a.a.a.d.a.b.a {

    public List<String> items;
    public OnTagClickListener listener;

    /**
     * A null list is rejected with an exception. listener is kept as given and is read by
     * TagClickHandler.
     */
    public TagAdapter(List<String> list, OnTagClickListener listener) {
        if (list == null) {
            n.o.b.d_2.f("list");
            throw null;
        }
        this.items = list;
        this.listener = listener;
    }

    /**
     * 代理扩展
     */
    public interface OnTagClickListener {
        void onTagClick(int position);
    }
}
