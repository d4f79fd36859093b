/*
 * Keeps the coordinates attached to events and fetches a device fix on request. Values set by the
 * app in USER_LONGITUDE and USER_LATITUDE are returned whenever they are non-empty; otherwise the
 * getters fall back to the values stored through setLONGITUDE and setLATITUDE. getCurrentLocation
 * only hands a Location to its callback and never stores it, so the caller must pass the
 * coordinates to the setters.
 */
package com.sohu.shdataanalysis.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Coordinates sent with every event: the ones the app gives (USER_*, SHEvent.setLongitude /
 * setLatitude) win over the last fix taken by getCurrentLocation; "" while neither is known.
 */
public class LocationUtil {

    public static String USER_LONGITUDE = "";
    public static String USER_LATITUDE = "";

    private static String longitude = "";
    private static String latitude = "";

    public interface LocationCallBack {
        void onFail(String failTips);

        void onSuccess(Location location);
    }

    public static String getLONGITUDE() {
        // For example, with USER_LONGITUDE "" and a stored "116.4" the result is "116.4"; once
        // USER_LONGITUDE is "116.3", that value wins.
        return TextUtils.isEmpty(USER_LONGITUDE) ? longitude : USER_LONGITUDE;
    }

    public static String getLATITUDE() {
        return TextUtils.isEmpty(USER_LATITUDE) ? latitude : USER_LATITUDE;
    }

    /**
     * Sets the fallback, not the app-given value, so it never overrides USER_LONGITUDE.
     */
    public static void setLONGITUDE(String value) {
        longitude = value;
    }

    public static void setLATITUDE(String value) {
        latitude = value;
    }

    /**
     * One fix from the best enabled provider: its last known location, else the next update,
     * delivered on the main thread. The caller has checked the location permissions.
     */
    @SuppressLint("MissingPermission")
    public static void getCurrentLocation(Context context, final LocationCallBack callBack) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // An empty Criteria with enabledOnly true picks any enabled provider; null means none is
        // enabled.
        String provider = lm == null ? null : lm.getBestProvider(new Criteria(), true);
        if (provider == null) {
            callBack.onFail("no location provider enabled");
            return;
        }
        // The last known location is returned however old it is; no age check is made.
        Location last = lm.getLastKnownLocation(provider);
        if (last != null) {
            callBack.onSuccess(last);
            return;
        }
        lm.requestSingleUpdate(provider, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callBack.onSuccess(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
                // If the provider is disabled before a fix arrives, a failure is reported instead.
                callBack.onFail(provider + " disabled");
            }
        }, Looper.getMainLooper());
    }
}
