/*
 * Keeps one ColumnMarker in a static field, null until assigned.
 */
package app.home;

public final class ColumnHolder {
    public static ColumnMarker column;
}
