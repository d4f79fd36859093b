package app.home;

import android.content.SharedPreferences;

import com.zenravan.yunyu.model.HomeColumn;

import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Puts the column, converted to a string by a new Gson, into the editor under the key "HomeColumn".
 */
public final class HomeColumnSaver extends Lambda<Unit> implements Function1<SharedPreferences.Editor, Unit> {
    public final HomeColumn column;

    @Override
    public Unit invoke(SharedPreferences.Editor editor) {
        // A null editor throws before anything is written.
        if (editor == null) {
            Intrinsics.checkNotNullParameter(editor, "$receiver");
            throw null;
        }
        String value = new Gson().toJson(column);
        editor.putString("HomeColumn", value);
        return Unit.INSTANCE;
    }

    public HomeColumnSaver(HomeColumn column) {
        super(1);
        this.column = column;
    }
}
