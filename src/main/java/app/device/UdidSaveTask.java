/*
 * A SharedPreferences edit action that writes the ref's current udid string under "uuid". The ref
 * is read when the action runs, not when the action was built.
 */
package app.device;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Puts the udid held by the ref into the editor under the key "uuid".
 */
public final class UdidSaveTask extends Lambda<Unit> implements Function1<SharedPreferences.Editor, Unit> {
    public final Ref.ObjectRef<String> udid;

    @Override
    public Unit invoke(SharedPreferences.Editor editor) {
        editor.putString("uuid", udid.element);
        return Unit.INSTANCE;
    }

    public UdidSaveTask(Ref.ObjectRef<String> udid) {
        // Arity 1: the lambda takes the editor as its one argument.
        super(1);
        this.udid = udid;
    }
}
