/*
 * Writes one baby-info object into shared preferences as JSON under the "user" key, as the edit
 * block the submit observers pass to SharedPreferencesKt.edit. The object is captured at
 * construction and serialized with Gson only when invoke runs.
 */
package app.babyinfo;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zenravan.yunyu.model.UserBabyInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BabyInfoChangedEvent extends Lambda<Unit> implements Function1<SharedPreferences.Editor, Unit> {
    public final UserBabyInfo info;

    public BabyInfoChangedEvent(UserBabyInfo userBabyInfo) {
        super(1);
        this.info = userBabyInfo;
    }

    // Stores the user as JSON.
    @Override
    public Unit invoke(SharedPreferences.Editor editor) {
        // A null editor fails the Kotlin non-null parameter check and throws instead of writing.
        if (editor != null) {
            editor.putString("user", new Gson().toJson(this.info));
            return Unit.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(null, "$receiver");
        throw null;
    }
}
