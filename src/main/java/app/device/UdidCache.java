/*
 * Process-wide slot for the udid; null until something assigns it.
 */
package app.device;

/**
 * The udid ApiClient works out once per process (android_id or the stored "uuid").
 */
public final class UdidCache {
    public static String udid;
}
