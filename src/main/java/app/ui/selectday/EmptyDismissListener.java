/*
 * A stateless dismiss listener that does nothing, so one shared instance can serve any popup.
 */
package app.ui.selectday;

import android.widget.PopupWindow;

/**
 * 弹窗关闭时不做处理
 */
public final class EmptyDismissListener implements PopupWindow.OnDismissListener {
    public static final EmptyDismissListener instance = new EmptyDismissListener();

    @Override
    public final void onDismiss() {
    }
}
