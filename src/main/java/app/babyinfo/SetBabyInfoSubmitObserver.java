package app.babyinfo;

import com.zenravan.yunyu.model.EmptyResponse;
import com.zenravan.yunyu.model.UserBabyInfo;
import com.zenravan.yunyu.module.user.SetBabyInfoActivity;

import app.home.task.HomeFragment;
import app.reflect.ClassRef;
import app.reflect.ClassWrapper;
import app.util.AppUtils;
import common.ext.UiUtils;
import l.n.a0;
import n.o.b.d_2;

/**
 * Handles the submit result on the baby-info screen. Before closing, it posts to HomeFragment a
 * ClassRef or a ClassWrapper, depending on what changed.
 */
public final class SetBabyInfoSubmitObserver<T> implements a0 {
    public final SetBabyInfoActivity activity;

    public SetBabyInfoSubmitObserver(SetBabyInfoActivity setBabyInfoActivity) {
        this.activity = setBabyInfoActivity;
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
            // the user as known before this change: cached, stored, or a default one
            UserBabyInfo userBabyInfo = BabyInfoUtils.cachedBabyInfo;
            // This must be read before the cache is replaced below, or the comparison would see
            // the new info instead of the old.
            loadStored:
            if (userBabyInfo == null) {
                String string = AppUtils.prefs.getString("user", "");
                if (string != null) {
                    // An empty string, as left by ClearBabyInfoAction, falls through to the
                    // default user. So does JSON that fails to parse, after its error is toasted.
                    if (string.length() > 0) {
                        try {
                            userBabyInfo = (UserBabyInfo) new d.e.b.j_2().b(string, UserBabyInfo.class);
                            d_2.b(userBabyInfo, "Gson().fromJson(userStri…UserBabyInfo::class.java)");
                            // A successful parse leaves the labeled block and skips the default.
                            break loadStored;
                        } catch (Exception e) {
                            UiUtils.showToast(e.toString(), 0, 1);
                        }
                    }
                    userBabyInfo = new UserBabyInfo(0, 0, 0, 0L, 0, 31, null);
                } else {
                    d_2.e();
                    throw null;
                }
            }
            UserBabyInfo info = SetBabyInfoActivity.viewModelOf(this.activity).babyInfo.d();
            if (info == null) {
                UiUtils.editPrefs(AppUtils.prefs, ClearBabyInfoAction.INSTANCE);
            } else {
                BabyInfoUtils.cachedBabyInfo = info;
                UiUtils.editPrefs(AppUtils.prefs, new BabyInfoChangedEvent(info));
            }
            // A previous visitor, or a changed birth type, posts a ClassRef of HomeFragment;
            // otherwise a ClassWrapper is posted.
            if (userBabyInfo.isVisitor()) {
                r.a.a.c.b().f(new ClassRef(HomeFragment.class));
            } else {
                int naturalBirth = userBabyInfo.getNaturalBirth();
                UserBabyInfo current = this.activity.getViewModel().babyInfo.d();
                // A null current info throws here, after the prefs have already been written.
                if (current == null) {
                    d_2.e();
                    throw null;
                } else if (naturalBirth != current.getNaturalBirth()) {
                    r.a.a.c.b().f(new ClassRef(HomeFragment.class));
                } else {
                    r.a.a.c.b().f(new ClassWrapper(HomeFragment.class));
                }
            }
            this.activity.finish();
        } else {
            str = emptyResponse.getMsg();
            UiUtils.showToast(str, 0, 1);
        }
    }
}
