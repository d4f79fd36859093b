/*
 * Sets the title info text's max width from the title row and back button widths, read through the
 * activity's view cache. For example, a 1080px row with a 150px back button gives 780. getWidth()
 * returns 0 before layout, so the value only reflects real sizes after a layout pass.
 */
package app.web.listener;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravan.yunyu.R;
import com.zenravan.yunyu.module.webview.OpenWebActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TitleWidthUpdater implements Runnable {

    public final OpenWebActivity activity;

    public TitleWidthUpdater(OpenWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LinearLayout titleLayout = (LinearLayout) activity.findCachedViewById(R.id.ll_web_title);
        Integer backWidth = null;
        Integer titleLayoutWidth = titleLayout != null ? titleLayout.getWidth() : null;
        TextView backView = (TextView) activity.findCachedViewById(R.id.tv_back);
        if (backView != null) {
            backWidth = backView.getWidth();
        }
        TextView titleInfoView = (TextView) activity.findCachedViewById(R.id.tv_title_info);
        if (titleInfoView != null) {
            // If the title view exists but the title row or back view is missing,
            // Intrinsics.throwNpe() throws a NullPointerException; with no title view, nothing
            // happens.
            if (titleLayoutWidth == null) {
                Intrinsics.throwNpe();
                throw null;
            } else if (backWidth == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                // Leave the back button's width free on both sides of the title
                titleInfoView.setMaxWidth(titleLayoutWidth - backWidth - backWidth);
            }
        }
    }
}
