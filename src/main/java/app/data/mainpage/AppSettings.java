/*
 * Holds a column store and a call awaiter, both fixed in the constructor; the static instance
 * starts as null.
 */
package app.data.mainpage;

import app.home.ColumnMarker;

public final class AppSettings {
    public static AppSettings instance = null;
    public final CallAwaiter awaiter;
    public final ColumnMarker columnStore;

    public AppSettings(ColumnMarker columnStore, CallAwaiter awaiter, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this.columnStore = columnStore;
        this.awaiter = awaiter;
    }
}
