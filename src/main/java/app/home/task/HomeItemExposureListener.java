/*
 * Records an exposure event the first time each home list row of view type 4 or 5 attaches to the
 * window. The attached view is mapped to its adapter position in home_fragment_list, and that
 * position indexes HomeFragment.homeItems. The bean's isRecord flag limits the event to once per
 * bean, and detaching does nothing beyond the null check.
 */
package app.home.task;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sohu.shdataanalysis.pub.BuryUtils;
import com.sohu.shdataanalysis.pub.SHEvent;
import com.sohu.shdataanalysis.pub.bean.PageInfoBean;
import com.zenravan.yunyu.R;
import com.zenravan.yunyu.model.home.HomeItemBean;

public final class HomeItemExposureListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final HomeFragment fragment;

    public HomeItemExposureListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (view == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        if (view == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        Integer position = null;
        // If the list view can't be found, the position stays null and throwNpe raises a
        // NullPointerException.
        RecyclerView recyclerView = (RecyclerView)fragment.findCachedViewById(R.id.home_fragment_list);
        if (recyclerView != null)
            position = recyclerView.getChildAdapterPosition(view);
        if (position == null)
            kotlin.jvm.internal.Intrinsics.throwNpe();

        int pos = position;

        // Positions outside homeItems are skipped, such as -1 for a view with no adapter position.
        if (pos > -1 && pos < fragment.homeItems.size()) {
            HomeFragment owner = fragment;
            HomeItemBean itemBean = fragment.homeItems.get(pos);
            if (owner == null) { throw null; }
            if ((itemBean != null && itemBean.viewType == 4) || (itemBean != null && itemBean.viewType == 5)) {
                if (!itemBean.isRecord) {
                    // The flag is set before sending, so reattaching the same row while scrolling
                    // sends nothing again; only the new beans from a reload are reported again.
                    itemBean.isRecord = true;
                    PageInfoBean pageInfoBean = new PageInfoBean(
                            String.valueOf(itemBean.getTaskId()),
                            itemBean.getName(),
                            "", "");

                    String spmC = itemBean.spmC;

                    String spmD = String.valueOf(itemBean.index);

                    // The event carries the task id and name as page info, and the fragment's page
                    // and pv ids with the bean's spmC and list index as the bury path.
                    SHEvent.ev(pageInfoBean, BuryUtils.getBury(owner.pageId, spmC, spmD, owner.pvId));
                }
            }
        }
    }
}
