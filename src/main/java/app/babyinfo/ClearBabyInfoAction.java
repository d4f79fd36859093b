package app.babyinfo;

import android.content.SharedPreferences;

import n.o.b.d_2;

/**
 * Blanks the stored "user" string. Readers treat an empty string as nothing stored and fall back
 * to a default.
 */
public final class ClearBabyInfoAction extends n.o.b.e implements n.o.a.b<SharedPreferences.Editor, n.k_2> {
    public static final ClearBabyInfoAction INSTANCE = new ClearBabyInfoAction();

    public ClearBabyInfoAction() {
        super(1);
    }

    @Override
    public Object e(Object o) {
        SharedPreferences.Editor editor = (SharedPreferences.Editor) o;
        if (editor != null) {
            editor.putString("user", "");
            return n.k_2.a;
        }
        d_2.f("$receiver");
        throw null;
    }
}
