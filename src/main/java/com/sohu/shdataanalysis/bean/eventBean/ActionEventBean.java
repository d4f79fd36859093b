/*
 * Adds an action code and free-form JSON details to the common event fields. Its JSON is built by
 * extending the object that the base toJson creates.
 */
package com.sohu.shdataanalysis.bean.eventBean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ActionEvent事件，其他参数详见BaseEventBean父类
 */
public class ActionEventBean extends BaseEventBean {
    /**
     * 事件自定义code
     */
    public String acode;
    /**
     * 事件自定义详情
     */
    public String aext;

    public String getAcode() {
        return acode;
    }

    public String getAext() {
        return aext;
    }

    public void setAcode(String acode) {
        this.acode = acode;
    }

    public void setAext(String aext) {
        this.aext = aext;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // super.toJson must run first because it creates a new jsonEvent for the puts below to
        // extend. Without it they would write to a null object or to the one left by an earlier
        // call.
        super.toJson();
        jsonEvent.put("acode", acode);
        JSONObject jsonObject = null;
        // A null or empty aext becomes an empty object, so the aext key is always nested. A
        // non-empty string that is not valid JSON makes the constructor throw out of toJson.
        if (aext == null || TextUtils.isEmpty(aext)) {
            jsonObject = new JSONObject();
        } else {
            jsonObject = new JSONObject(aext);
        }
        jsonEvent.put("aext", jsonObject);
        return jsonEvent;
    }

    @Override
    public String toString() {
        return "ActionEventBean{" +
                "vst_ip='" + vst_ip + '\'' +
                ", net='" + net + '\'' +
                ", carrier='" + carrier + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", log_time='" + log_time + '\'' +
                ", pv_page_info='" + pv_page_info + '\'' +
                ", refer_page_info='" + refer_page_info + '\'' +
                ", spm_cnt='" + spm_cnt + '\'' +
                ", spm_pre='" + spm_pre + '\'' +
                ", lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                ", session_id='" + session_id + '\'' +
                ", acode='" + acode + '\'' +
                ", aext='" + aext + '\'' +
                '}';
    }
}
