/*
 * Opens the preferences file named after the package plus "_preferences" once, when the class
 * first loads, and offers a helper that attaches one click listener to several views. That name is
 * the file Android's default preference manager uses, so values written there are shared with it.
 * Loading the class needs the application context to be set already.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.zenravan.yunyu.MamaApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AppUtils {
    public static final SharedPreferences prefs;

    /**
     * One listener object is shared by all the views; each click passes the clicked view to the
     * listener function.
     */
    public static final void setClickListeners(View[] views, final Function1<? super View, Unit> listener) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                listener.invoke(it);
            }
        };
        for (View view : views) {
            // Null entries in the array are skipped instead of failing.
            if (view != null) {
                view.setOnClickListener(clickListener);
            }
        }
    }

    static {
        MamaApplication companion = MamaApplication.Companion;
        Context context = MamaApplication.getAppContext();
        MamaApplication companion2 = MamaApplication.Companion;
        String packageName = MamaApplication.getAppContext().getPackageName();
        Intrinsics.checkExpressionValueIsNotNull(packageName, "MamaApplication.context.packageName");
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences(packageName + "_preferences", 0);
        Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "MamaApplication.context.\u2026s\", Context.MODE_PRIVATE)");
        prefs = sharedPreferences;
    }
}
