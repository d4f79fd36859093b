/*
 * Holds the baby info being edited as LiveData and submits it to the server. The update methods
 * change the current UserBabyInfo in place and then set the same object back, so observers redraw.
 * The two predicates read its user type. Setting a map on requestParams makes switchMap start a
 * new submit LiveData, exposed as submitResult, whose results the screen observers turn into
 * toasts or navigation.
 */
package app.babyinfo;

import androidx.lifecycle.LiveData;

import app.data.mainpage.AppSettings;
import com.zenravan.yunyu.model.EmptyResponse;
import com.zenravan.yunyu.model.UserBabyInfo;

import java.util.Map;

import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import kotlin.Result;
import androidx.lifecycle.MutableLiveData;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class BabyInfoViewModel extends ViewModel {
    public final AppSettings repository;
    /**
     * Starts with no value, so every update method does nothing to it and both predicates return
     * false until the screen sets one.
     */
    public MutableLiveData<UserBabyInfo> babyInfo = new MutableLiveData<>();
    public MutableLiveData<Map<String, String>> requestParams = new MutableLiveData<>();
    public final LiveData<Result<EmptyResponse>> submitResult;

    public BabyInfoViewModel(AppSettings appSettings) {
        // A null settings object fails the non-null parameter check and throws, so repository is
        // always set once construction succeeds.
        if (appSettings != null) {
            this.repository = appSettings;
            // every new request map starts a coroutine live data that submits it
            Function1 submit = new Function1() {
                @Override
                public Object invoke(Object o) {
                    Map map = (Map) o;
                    return SetBirthdayCoroutineKt.setBirthdayLiveData(BabyInfoViewModel.this, map);
                }
            };
            // switchMap drops the previous submit source when a new map arrives, so submitResult
            // only carries the result of the latest request.
            LiveData<Result<EmptyResponse>> switchMap = Transformations.switchMap(this.requestParams, submit);
            Intrinsics.checkExpressionValueIsNotNull(switchMap, "Transformations.switchMa…(resutlt)\n        }\n    }");
            this.submitResult = switchMap;
            return;
        }
        Intrinsics.checkNotNullParameter(null, "repository");
        throw null;
    }

    /**
     * Sets the user type, and for the pregnant or born constants also sets the pregnant flag to 1
     * or 2. Any other type leaves the flag as it was. Example: passing the born constant sets
     * userType to it and pregnant to 2.
     */
    public final void updateUserType(int i) {
        UserBabyInfo info = this.babyInfo.getValue();
        if (info != null) {
            info.setUserType(i);
        }
        UserBabyInfo.Companion companion = UserBabyInfo.Companion;
        if (i == companion.getUSER_TYPE_PREGNANT()) {
            UserBabyInfo info2 = this.babyInfo.getValue();
            if (info2 != null) {
                info2.setPregnant(1);
            }
        } else if (i == companion.getUSER_TYPE_BABY_BORNED()) {
            UserBabyInfo info3 = this.babyInfo.getValue();
            if (info3 != null) {
                info3.setPregnant(2);
            }
        }
        // Setting the same changed instance back is what triggers observers, because the in-place
        // setters alone notify nobody. LiveData requires setValue on the main thread.
        this.babyInfo.setValue(this.babyInfo.getValue());
    }

    public final void updateGender(int i) {
        UserBabyInfo info = this.babyInfo.getValue();
        if (info != null) {
            info.setGender(i);
        }
        this.babyInfo.setValue(this.babyInfo.getValue());
    }

    public final void updateNaturalBirth(int i) {
        UserBabyInfo info = this.babyInfo.getValue();
        if (info != null) {
            info.setNaturalBirth(i);
        }
        this.babyInfo.setValue(this.babyInfo.getValue());
    }

    /**
     * True only when a value exists and its type equals the born constant. Missing info gives
     * false, as in isPregnant.
     */
    public final boolean isBabyBorned() {
        UserBabyInfo info = this.babyInfo.getValue();
        return info != null && info.getUserType() == UserBabyInfo.Companion.getUSER_TYPE_BABY_BORNED();
    }

    public final boolean isPregnant() {
        UserBabyInfo info = this.babyInfo.getValue();
        return info != null && info.getUserType() == UserBabyInfo.Companion.getUSER_TYPE_PREGNANT();
    }
}
