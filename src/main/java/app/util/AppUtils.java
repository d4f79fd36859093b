package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.zenravan.yunyu.MamaApplication;

import n.k_2;
import n.o.b.d_2;

public final class AppUtils {
    public static final SharedPreferences prefs;

    /**
     * One listener object is shared by all views, and null entries are skipped.
     */
    public static final void setClickListeners(View[] views, final n.o.a.b<? super View, k_2> listener) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                listener.e(it);
            }
        };
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(clickListener);
            }
        }
    }

    static {
        // Runs when the class loads, so the application context must be available before AppUtils
        // is first used. The file is "<package>_preferences" in private mode.
        MamaApplication companion = MamaApplication.Companion;
        Context context = MamaApplication.getAppContext();
        MamaApplication companion2 = MamaApplication.Companion;
        String packageName = MamaApplication.getAppContext().getPackageName();
        d_2.b(packageName, "MamaApplication.context.packageName");
        SharedPreferences sharedPreferences = context.getSharedPreferences(packageName + "_preferences", 0);
        d_2.b(sharedPreferences, "MamaApplication.context.\u2026s\", Context.MODE_PRIVATE)");
        prefs = sharedPreferences;
    }
}
