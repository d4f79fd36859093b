package app.babyinfo;

import com.zenravan.yunyu.model.EmptyResponse;
import com.zenravan.yunyu.model.UserBabyInfo;
import com.zenravan.yunyu.module.user.IdentitySettingActivity;
import com.zenravan.yunyu.ui.MainActivity;

import app.util.AppUtils;
import common.ext.UiUtils;
import l.n.a0;

/**
 * Handles the submit result on the identity screen. It shows errors as toasts; on success it
 * stores the info and moves on to MainActivity.
 */
public final class IdentitySubmitObserver<T> implements a0 {
    public final IdentitySettingActivity activity;

    public IdentitySubmitObserver(IdentitySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object o) {
        Object value = ((n.f) o).a_4;
        // a failed result carries no response
        EmptyResponse emptyResponse = (EmptyResponse) (value instanceof n.f.a ? null : value);
        // Shown for a failed result; a non-200 response shows the server's message instead.
        String str = "网络错误";
        if (emptyResponse == null) {
            UiUtils.showToast(str, 0, 1);
        } else if (emptyResponse.getCode() == 200) {
            // With no babyInfo the stored user is blanked; otherwise it is cached and stored
            // before MainActivity starts.
            UserBabyInfo info = IdentitySettingActivity.viewModelOf(this.activity).babyInfo.d();
            if (info == null) {
                UiUtils.editPrefs(AppUtils.prefs, ClearBabyInfoAction.INSTANCE);
            } else {
                BabyInfoUtils.cachedBabyInfo = info;
                UiUtils.editPrefs(AppUtils.prefs, new BabyInfoChangedEvent(info));
            }
            MainActivity.start(this.activity);
            this.activity.finish();
        } else {
            str = emptyResponse.getMsg();
            UiUtils.showToast(str, 0, 1);
        }
    }
}
