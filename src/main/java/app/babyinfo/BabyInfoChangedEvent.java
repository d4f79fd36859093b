package app.babyinfo;

import android.content.SharedPreferences;

import com.zenravan.yunyu.model.UserBabyInfo;

import n.o.b.d_2;

/**
 * Writes the given info under "user", the key that ClearBabyInfoAction blanks and
 * SetBabyInfoSubmitObserver reads back.
 */
public final class BabyInfoChangedEvent extends n.o.b.e implements n.o.a.b<SharedPreferences.Editor, n.k_2> {
    public final UserBabyInfo info;

    public BabyInfoChangedEvent(UserBabyInfo userBabyInfo) {
        super(1);
        this.info = userBabyInfo;
    }

    // Stores the user as JSON.
    @Override
    public Object e(Object o) {
        SharedPreferences.Editor editor = (SharedPreferences.Editor) o;
        if (editor != null) {
            editor.putString("user", new d.e.b.j_2().f(this.info));
            return n.k_2.a;
        }
        d_2.f("$receiver");
        throw null;
    }
}
