/*
 * A focusable popup window holding a list for choosing a day. It keeps the host activity and a
 * callback that the day-select listener later reads. It sizes itself to the screen width less a
 * margin and closes when its content loses focus.
 */
package app.ui.selectday;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.zenravan.yunyu.MamaApplication;
import com.zenravan.yunyu.R;

import app.login.listener.CoroutineUtils;

/**
 * 首页选择日期弹窗
 */
public final class SelectDayPopup extends PopupWindow {
    public Activity activity;
    /**
     * An empty type here, but DaySelectListener casts it to PopupCallbackImpl, so any other
     * implementation fails when a day is picked.
     */
    public SelectDayCallback callback;
    public View popupView;
    public RecyclerView recyclerView;

    public SelectDayPopup(Activity activity, SelectDayCallback callback) {

        this.callback = callback;
        this.activity = activity;
        LayoutInflater from = LayoutInflater.from(activity);
        Object inflate = from.inflate(R.layout.layout_popup_select_day, null);
        this.popupView = (View) inflate;
        new LinearInterpolator();
        new LinearInterpolator();
        View findViewById = this.popupView.findViewById(R.id.recycler_popup_select_day);
        // Exposed as a field; this constructor only looks the list up and sets nothing on it.
        this.recyclerView = (RecyclerView) findViewById;
        setContentView(this.popupView);
        MamaApplication mamaApplication = MamaApplication.Companion;
        Resources resources = MamaApplication.getAppContext().getResources();
        // Width is the screen width in pixels minus dpToPx(60.0f). If that gives 180 on a 1080-px
        // screen, the popup is 900 px wide.
        setWidth(resources.getDisplayMetrics().widthPixels - CoroutineUtils.dpToPx(60.0f));
        // -2 is WRAP_CONTENT, so the height follows the list's content.
        setHeight(-2);
        Window window = this.activity.getWindow();
        window.getAttributes();
        View contentView = getContentView();
        // Losing focus dismisses the popup, so it closes as soon as focus moves elsewhere.
        contentView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean z) {
                if (!z) {
                    SelectDayPopup.this.dismiss();
                }
            }
        });
        // The shared no-op listener, so dismissing the popup triggers no further work.
        setOnDismissListener(EmptyDismissListener.instance);
        setFocusable(true);
    }

    public interface SelectDayCallback {
    }
}
