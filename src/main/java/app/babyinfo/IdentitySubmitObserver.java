/*
 * Reacts to the submit result on the identity screen. No response shows a network-error toast.
 * Code 200 caches the edited baby info and writes it to shared preferences, or clears the stored
 * user when there is none, then opens the main screen and finishes this one. Any other code toasts
 * the server's message.
 */
package app.babyinfo;

import com.zenravan.yunyu.model.EmptyResponse;
import com.zenravan.yunyu.model.UserBabyInfo;
import com.zenravan.yunyu.module.user.IdentitySettingActivity;
import com.zenravan.yunyu.ui.MainActivity;

import androidx.core.content.SharedPreferencesKt;
import androidx.lifecycle.Observer;
import app.util.AppUtils;
import app.util.UiUtils;

public final class IdentitySubmitObserver<T> implements Observer<T> {
    public final IdentitySettingActivity activity;

    public IdentitySubmitObserver(IdentitySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        Object value = SetBirthdayCoroutineKt.submitResponse(o);
        // a failed result carries no response
        EmptyResponse emptyResponse = (EmptyResponse) value;
        // Default toast text, shown only when no response arrived.
        String str = "网络错误";
        if (emptyResponse == null) {
            UiUtils.showToast(str, 0, 1);
        } else if (emptyResponse.getCode() == 200) {
            UserBabyInfo info = this.activity.getViewModel().babyInfo.getValue();
            if (info == null) {
                // edit with commit false applies the change asynchronously, so the write may land
                // after the main screen starts.
                SharedPreferencesKt.edit(AppUtils.prefs, false, ClearBabyInfoAction.INSTANCE);
            } else {
                BabyInfoUtils.INSTANCE.setCachedBabyInfo(info);
                SharedPreferencesKt.edit(AppUtils.prefs, false, new BabyInfoChangedEvent(info));
            }
            MainActivity.start(this.activity);
            // Finishing after starting the main screen removes the identity screen from the back
            // stack.
            this.activity.finish();
        } else {
            str = emptyResponse.getMsg();
            UiUtils.showToast(str, 0, 1);
        }
    }
}
