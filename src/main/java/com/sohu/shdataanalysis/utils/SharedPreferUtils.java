/*
 * Keeps every value as text under its key in one private SharedPreferences file, whatever type the
 * caller passes.
 */
package com.sohu.shdataanalysis.utils;

import android.content.Context;

import com.sohu.shdataanalysis.constant.SHConstant;

/**
 * String values in the SDK's private preferences file "shBuryData". Without a context (before
 * init) reads give the default and writes do nothing.
 */
public class SharedPreferUtils {

    public static Object getParam(Context context, String key, Object defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        // defaultValue is cast to String, so callers must pass a String or null; a key that other
        // code stored with a non-String type would make getString throw ClassCastException.
        return context.getSharedPreferences(SHConstant.SH_BURY_DATA, Context.MODE_PRIVATE)
                .getString(key, (String) defaultValue);
    }

    public static void putParam(Context context, String key, Object value) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(SHConstant.SH_BURY_DATA, Context.MODE_PRIVATE)
                .edit().putString(key, String.valueOf(value)).apply();
    }
}
