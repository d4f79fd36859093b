/*
 * Turns a batch of stored rows into one JSON upload body; the four public methods differ only in
 * the key of the event array.
 */
package com.sohu.shdataanalysis.utils;

import android.text.TextUtils;

import com.sohu.shdataanalysis.bean.CommonBean;
import com.sohu.shdataanalysis.bean.DeviceInfoBean;
import com.sohu.shdataanalysis.bean.SQLiteBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * One upload body from stored rows: the common fields at top level (app_version = the rows'
 * version at record time), "device_info", and the rows' events in an array: pv_info (PV), exp_info
 * (EV), action_info (action events), crash_info (crashes). "" when nothing can be built.
 */
public class EventBeanDecorate {

    public static String createPVJsonStr(List<SQLiteBean> infos) {
        return create(infos, "pv_info");
    }

    public static String createEVJsonStr(List<SQLiteBean> infos) {
        return create(infos, "exp_info");
    }

    public static String createEventJsonStr(List<SQLiteBean> infos) {
        return create(infos, "action_info");
    }

    public static String createCrashEventJsonStr(List<SQLiteBean> infos) {
        return create(infos, "crash_info");
    }

    private static String create(List<SQLiteBean> infos, String key) {
        if (infos == null || infos.isEmpty()) {
            // With nothing to send, no body is built.
            return "";
        }
        try {
            JSONObject body = CommonBean.newInstance().toJson();
            // The first row's version stands for the whole batch; an empty one keeps the value
            // from CommonBean.
            if (!TextUtils.isEmpty(infos.get(0).getApp_version())) {
                body.put("app_version", infos.get(0).getApp_version());
            }
            body.put("device_info", DeviceInfoBean.newInstance().toJson());
            JSONArray events = new JSONArray();
            for (SQLiteBean info : infos) {
                // Each row holds one event as a JSON object string. A row that fails to parse
                // aborts the whole batch, and the method returns "".
                events.put(new JSONObject(info.getEvent_info()));
            }
            body.put(key, events);
            // For example, two PV rows give the common fields plus "device_info" and
            // "pv_info":[{...},{...}].
            return body.toString();
        } catch (JSONException e) {
            LogPrintUtils.e("EventBeanDecorate  " + key + "  " + e.getMessage());
            return "";
        }
    }
}
