/*
 * Switches the home status bar's background when the list's summed scroll distance crosses the
 * fragment's topOffset, using firstLoad to flag being above that offset.
 */
package app.home.task;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenravan.yunyu.R;

public final class HomeScrollStatusListener extends RecyclerView.OnScrollListener {
    public final HomeFragment fragment;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // lastPosition sums every dy. For example, with topOffset 200, scrolls of 120 and 100
        // reach 220 and switch the bar once, and a later -30 brings it to 190 and switches it
        // back. The flag limits each switch to the crossing instead of every scroll event.
        this.fragment.lastPosition += dy;
        if(this.fragment.lastPosition >= this.fragment.topOffset) {
            if(this.fragment.firstLoad) {
                this.fragment.firstLoad = false;
                View statusView = this.fragment.findCachedViewById(R.id.home_status_bar);
                if(statusView != null)
                    statusView.setBackgroundResource(2131034353);
            }
        } else {
            if(!this.fragment.firstLoad) {
                this.fragment.firstLoad = true;
                View statusView = this.fragment.findCachedViewById(R.id.home_status_bar);
                if(statusView != null)
                    statusView.setBackgroundResource(2131034171);
            }
        }

    }

    public HomeScrollStatusListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
