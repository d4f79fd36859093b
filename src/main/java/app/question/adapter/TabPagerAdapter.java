package app.question.adapter;

import java.util.List;

import app.ui.base.BaseFragment;

import l.l.a.r_2;
import l.l.a.y;

public final class TabPagerAdapter extends y {

    public List<BaseFragment> fragments;

    /**
     * A null list is rejected with an exception. c() returns the size of this list.
     */
    public TabPagerAdapter(r_2 manager, List<BaseFragment> list) {
        super(manager);
        if (list == null) {
            n.o.b.d_2.f("list");
            throw null;
        }
        this.fragments = list;
    }

    @Override
    public int c() {
        return this.fragments.size();
    }
}
