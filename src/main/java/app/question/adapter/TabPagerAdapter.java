package app.question.adapter;

import java.util.List;

import app.ui.base.BaseFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class TabPagerAdapter extends FragmentPagerAdapter {

    public List<BaseFragment> fragments;

    /**
     * A null list is rejected with an exception. getCount() returns the size of this list.
     */
    public TabPagerAdapter(FragmentManager manager, List<BaseFragment> list) {
        super(manager);
        if (list == null) {
            Intrinsics.checkNotNullParameter(null, "list");
            throw null;
        }
        this.fragments = list;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    /**
     * The page at position is the fragment at the same index of the list.
     */
    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    /** Each page fragment has its own id, so a new list's pages are not taken for the old ones kept under the same position. */
    @Override
    public long getItemId(int position) {
        return this.fragments.get(position).hashCode();
    }
}
