/*
 * Relays a tap on a tab title to the adapter's current listener, with the tab position fixed when
 * the title was built.
 */
package app.question.adapter;

import android.view.View;

public final class TagClickHandler implements View.OnClickListener {

    public final TagAdapter adapter;
    public final int position;

    public TagClickHandler(TagAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        this.adapter.listener.onTagClick(this.position);
    }
}
