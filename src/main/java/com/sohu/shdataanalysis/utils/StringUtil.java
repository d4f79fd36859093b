/*
 * Pretty-prints a JSON object string with four-space indentation, and returns anything else
 * unchanged.
 */
package com.sohu.shdataanalysis.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil {

    /**
     * The JSON object text laid out with indentation; text that is empty or not a JSON object is
     * returned as it came.
     */
    public static String stringToJSON(String strJson) {
        if (TextUtils.isEmpty(strJson)) {
            return strJson;
        }
        try {
            // A JSON array or malformed text throws JSONException here, and the catch returns the
            // input unchanged.
            return new JSONObject(strJson).toString(4);
        } catch (JSONException e) {
            return strJson;
        }
    }
}
