/*
 * Logging helpers: requireTag only checks that a tag is non-null, and logWarning writes at
 * Android's warning level.
 */
package app.util;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class LogUtils {

    public static void requireTag(String tag, String string) {
        if (tag == null) {
            Intrinsics.checkNotNullParameter(null, "tag");
            throw null;
        }
    }

    public static final void logWarning(String tag, String message, Throwable throwable) {
        // String.valueOf turns a null message into "null", so Log.w always gets a string.
        Log.w(tag, String.valueOf(message), throwable);
    }
}
