/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each view is both the page and its
 * key object: it is added to the container when the pager instantiates its position and removed
 * when the pager destroys it.
 */
package app.guide.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * 引导页适配器
 */
public final class GuidePagerAdapter extends PagerAdapter {
    public ArrayList<View> pages;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param list    视图列表
     */
    public GuidePagerAdapter(Context context, ArrayList<View> list) {
        super();
        // A null list fails at once through Kotlin's null-check helper, which throws, so pages is
        // never null afterwards.
        if (list == null) {
            Intrinsics.checkNotNullParameter(null, "list");
            throw null;
        }
        this.pages = list;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object objec) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        if (objec == null) {
            Intrinsics.checkNotNullParameter(null, "objec");
            throw null;
        }
        // The keys are the views themselves, so a page matches only the object that
        // instantiateItem returned for it.
        return Intrinsics.areEqual(view, objec);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object objec) {
        if (objec == null) {
            Intrinsics.checkNotNullParameter(null, "objec");
            throw null;
        }
        container.removeView((View) objec);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // position must lie in 0..size()-1 or get throws; the same view is both added and
        // returned.
        container.addView(pages.get(position));
        View view = pages.get(position);
        Intrinsics.checkExpressionValueIsNotNull(view, "list[position]");
        return view;
    }
}
