/*
 * Process-wide holder of one FileHelper; null until something assigns instance.
 */
package app.io;

/**
 * The app's file helper; the home page creates the shared instance.
 */
public final class FileHelper {
    public static FileHelper instance;
}
