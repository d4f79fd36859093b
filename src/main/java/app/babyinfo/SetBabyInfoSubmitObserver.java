/*
 * Handles the submit result on the baby-info screen. On code 200 it first reads the user as it was
 * before this edit, then caches and stores the edited info, or clears it when absent. It then
 * posts one home event to EventBus: a ClassRef for HomeFragment when the previous user was a
 * visitor or the birth type changed, otherwise a ClassWrapper. Finally the screen finishes. A
 * missing response or any other code only shows a toast.
 */
package app.babyinfo;

import com.zenravan.yunyu.model.EmptyResponse;
import com.zenravan.yunyu.model.UserBabyInfo;
import com.zenravan.yunyu.module.user.SetBabyInfoActivity;

import app.home.task.HomeFragment;
import app.reflect.ClassRef;
import app.reflect.ClassWrapper;
import androidx.core.content.SharedPreferencesKt;
import androidx.lifecycle.Observer;
import app.util.AppUtils;
import app.util.UiUtils;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

public final class SetBabyInfoSubmitObserver<T> implements Observer<T> {
    public final SetBabyInfoActivity activity;

    public SetBabyInfoSubmitObserver(SetBabyInfoActivity setBabyInfoActivity) {
        this.activity = setBabyInfoActivity;
    }

    @Override
    public void onChanged(Object o) {
        Object value = SetBirthdayCoroutineKt.submitResponse(o);
        // a failed result carries no response
        EmptyResponse emptyResponse = (EmptyResponse) value;
        String str = "网络错误";
        if (emptyResponse == null) {
            UiUtils.showToast(str, 0, 1);
        } else if (emptyResponse.getCode() == 200) {
            // the user as known before this change: cached, stored, or a default one
            UserBabyInfo userBabyInfo = BabyInfoUtils.INSTANCE.getCachedBabyInfo();
            // The labelled block lets a successful parse jump past the default assignment below.
            loadStored:
            if (userBabyInfo == null) {
                String string = AppUtils.prefs.getString("user", "");
                if (string != null) {
                    // An empty string, as ClearBabyInfoAction writes, skips parsing and falls to a
                    // new default object.
                    if (string.length() > 0) {
                        try {
                            userBabyInfo = (UserBabyInfo) new Gson().fromJson(string, UserBabyInfo.class);
                            Intrinsics.checkExpressionValueIsNotNull(userBabyInfo, "Gson().fromJson(userStri…UserBabyInfo::class.java)");
                            break loadStored;
                        } catch (Exception e) {
                            // Malformed JSON shows the exception text as a toast and then falls
                            // back to a default object.
                            UiUtils.showToast(e.toString(), 0, 1);
                        }
                    }
                    userBabyInfo = new UserBabyInfo();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            // The previous user is read before these writes replace the cache and the stored JSON.
            UserBabyInfo info = this.activity.getViewModel().babyInfo.getValue();
            if (info == null) {
                SharedPreferencesKt.edit(AppUtils.prefs, false, ClearBabyInfoAction.INSTANCE);
            } else {
                BabyInfoUtils.INSTANCE.setCachedBabyInfo(info);
                SharedPreferencesKt.edit(AppUtils.prefs, false, new BabyInfoChangedEvent(info));
            }
            // A previous visitor always posts ClassRef, whatever its birth type.
            if (userBabyInfo.isVisitor()) {
                EventBus.getDefault().post(new ClassRef(HomeFragment.class));
            } else {
                int naturalBirth = userBabyInfo.getNaturalBirth();
                UserBabyInfo current = this.activity.getViewModel().babyInfo.getValue();
                if (current == null) {
                    // A missing edited value at this point throws a NullPointerException.
                    Intrinsics.throwNpe();
                    throw null;
                } else if (naturalBirth != current.getNaturalBirth()) {
                    EventBus.getDefault().post(new ClassRef(HomeFragment.class));
                } else {
                    EventBus.getDefault().post(new ClassWrapper(HomeFragment.class));
                }
            }
            // Reached only on code 200. On failure the screen stays open after the toast.
            this.activity.finish();
        } else {
            str = emptyResponse.getMsg();
            UiUtils.showToast(str, 0, 1);
        }
    }
}
