/*
 * Shared-preferences edit block that overwrites the "user" key with an empty string. It runs when
 * a successful submit finds no baby info. The stored-user reader treats an empty string as absent.
 * It holds no state, so one shared INSTANCE serves every caller.
 */
package app.babyinfo;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClearBabyInfoAction extends Lambda<Unit> implements Function1<SharedPreferences.Editor, Unit> {
    public static final ClearBabyInfoAction INSTANCE = new ClearBabyInfoAction();

    public ClearBabyInfoAction() {
        super(1);
    }

    @Override
    public Unit invoke(SharedPreferences.Editor editor) {
        // A null editor fails the non-null parameter check and throws.
        if (editor != null) {
            editor.putString("user", "");
            return Unit.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(null, "$receiver");
        throw null;
    }
}
