package app.home;

import android.content.SharedPreferences;

import com.zenravan.yunyu.model.HomeColumn;

import d.e.b.j_2;

import n.k_2;
import n.o.b.d_2;
import n.o.b.e;

/**
 * Puts the column, converted to a string by a new j_2, into the editor under the key "HomeColumn".
 */
public final class HomeColumnSaver extends e implements n.o.a.b<SharedPreferences.Editor, k_2> {
    public final HomeColumn column;

    @Override
    public k_2 e(SharedPreferences.Editor editor) {
        // A null editor throws before anything is written.
        if (editor == null) {
            d_2.f("$receiver");
            throw null;
        }
        String value = new j_2().f(column);
        editor.putString("HomeColumn", value);
        return k_2.a;
    }

    public HomeColumnSaver(HomeColumn column) {
        super(1);
        this.column = column;
    }
}
