/*
 * Static helpers for toasts, inflation, visibility and colours. The toast and colour helpers use
 * the application context, so they need no activity.
 */
package app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zenravan.yunyu.MamaApplication;

/**
 * View and toast helpers that Java and Kotlin code call statically.
 */
public final class UiUtils {

    private UiUtils() {
    }

    public static void showToast(String message) {
        Toast.makeText(MamaApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    /** The form Kotlin's default arguments take from Java; mask is that form's default-argument mask. */
    public static void showToast(String message, int duration, int mask) {
        // duration goes straight to Toast, for example Toast.LENGTH_LONG.
        Toast.makeText(MamaApplication.getAppContext(), message, duration).show();
    }

    /** Inflates into parent's context; mask is the default-argument mask of the Kotlin form. */
    public static View inflate(int layout, ViewGroup parent, boolean attachToRoot, int mask) {
        // Uses parent's context, so the inflated view picks up its theme; parent must not be null.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, attachToRoot);
    }

    public static void showView(View view) {
        // A null view is ignored, so callers may pass views that were never inflated.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /** The colour of a colour resource, from the application's resources. */
    public static int getColor(int colorRes) {
        // Resolves through ContextCompat, which works on every API level.
        return ContextCompat.getColor(MamaApplication.getAppContext(), colorRes);
    }
}
