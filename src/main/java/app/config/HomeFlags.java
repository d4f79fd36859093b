package app.config;

/**
 * Flags of the home tab.
 */
public final class HomeFlags {
    /** Cleared when the home page is hidden. */
    public static boolean active;
}
