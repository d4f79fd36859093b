package app.babyinfo;

import androidx.lifecycle.LiveData;

import app.data.mainpage.AppSettings;
import com.zenravan.yunyu.model.EmptyResponse;
import com.zenravan.yunyu.model.UserBabyInfo;

import java.util.Map;

import l.n.i0;
import l.n.j0;
import l.n.x;
import l.n.z;
import n.o.b.d_2;

/**
 * Holds the baby info being edited and turns each posted request map into a submit result.
 */
public final class BabyInfoViewModel extends j0 {
    public final AppSettings repository;
    public z<UserBabyInfo> babyInfo = new z<>();
    public z<Map<String, String>> requestParams = new z<>();
    public final LiveData<n.f<EmptyResponse>> submitResult;

    /**
     * A null repository never produces a view model, because the constructor ends in throw null.
     */
    public BabyInfoViewModel(AppSettings appSettings) {
        if (appSettings != null) {
            this.repository = appSettings;
            // every new request map starts a coroutine live data that submits it
            l.c.a.c.a submit = new l.c.a.c.a() {
                @Override
                public Object apply(Object o) {
                    Map map = (Map) o;
                    SubmitRequestBlock block = new SubmitRequestBlock(this, map, null);
                    n.m.h context = n.m.h.a;
                    return new l.n.g<>(context, 5000L, block);
                }
            };
            // submitResult follows requestParams, so nothing is submitted until a map is posted
            // there.
            x<n.f<EmptyResponse>> switchMap = new x<>();
            switchMap.l(this.requestParams, new i0(submit, switchMap));
            d_2.b(switchMap, "Transformations.switchMa…(resutlt)\n        }\n    }");
            this.submitResult = switchMap;
            return;
        }
        d_2.f("repository");
        throw null;
    }

    /**
     * Sets the user type and keeps the pregnant flag in step: pregnant type stores 1, born type
     * stores 2, and other types leave it as is.
     */
    public final void updateUserType(int i) {
        UserBabyInfo info = this.babyInfo.d();
        if (info != null) {
            info.setUserType(i);
        }
        UserBabyInfo.Companion companion = UserBabyInfo.Companion;
        if (i == companion.getUSER_TYPE_PREGNANT()) {
            UserBabyInfo info2 = this.babyInfo.d();
            if (info2 != null) {
                info2.setPregnant(1);
            }
        } else if (i == companion.getUSER_TYPE_BABY_BORNED()) {
            UserBabyInfo info3 = this.babyInfo.d();
            if (info3 != null) {
                info3.setPregnant(2);
            }
        }
        // The object is changed in place and then handed back to babyInfo, even when it is null.
        // Observers read the fields from the view model, not the passed value.
        this.babyInfo.j(this.babyInfo.d());
    }

    public final void updateGender(int i) {
        UserBabyInfo info = this.babyInfo.d();
        if (info != null) {
            info.setGender(i);
        }
        this.babyInfo.j(this.babyInfo.d());
    }

    public final void updateNaturalBirth(int i) {
        UserBabyInfo info = this.babyInfo.d();
        if (info != null) {
            info.setNaturalBirth(i);
        }
        this.babyInfo.j(this.babyInfo.d());
    }

    /**
     * Returns false with no babyInfo. isBabyBorned and isPregnant are never both true, since each
     * checks a different user type.
     */
    public final boolean isBabyBorned() {
        UserBabyInfo info = this.babyInfo.d();
        return info != null && info.getUserType() == UserBabyInfo.Companion.getUSER_TYPE_BABY_BORNED();
    }

    public final boolean isPregnant() {
        UserBabyInfo info = this.babyInfo.d();
        return info != null && info.getUserType() == UserBabyInfo.Companion.getUSER_TYPE_PREGNANT();
    }
}
