/*
 * Builds the common header sent with reported data. newInstance copies the process-wide static
 * values from CommonConfigure into a fresh bean, stamps the current time and loads saved user info
 * from shared preferences; toJson then turns the fields into an org.json object. Each bean is a
 * snapshot of whatever CommonConfigure and SHEventConfigure.getContext() hold when newInstance
 * runs. ext is not set by newInstance and holds a value only if setExt or the public field is
 * used.
 */
package com.sohu.shdataanalysis.bean;

import android.text.TextUtils;

import com.sohu.shdataanalysis.pub.SHEventConfigure;
import com.sohu.shdataanalysis.utils.SharedPreferUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共参数实体类
 */

public class CommonBean {
    /**
     * 数据的协议版本号
     */
    public String log_version;
    /**
     * 数据上报时间，当前时间戳
     */
    public String report_time;
    /**
     * SDK版本号
     */
    public String sdk_version;
    /**
     * 用户标识
     */
    public String vst_user_id;
    /**
     * APP名称
     */
    public String app_name;
    /**
     * APP ID
     */
    public String app_id;
    /**
     * APP VERSION
     */
    public String app_version;
    //渠道标识（渠道编码）
    public String app_distri_id;
    /**
     * 扩展字段
     */
    public String ext;
    //用户信息
    public JSONObject user_info;

    /**
     * 创建实例，同时初始化公共参数
     */
    public static CommonBean newInstance() throws JSONException {
        //获取实例
        CommonBean bean = new CommonBean();
        //设置公共参数
        bean.setLog_version(CommonConfigure.LOG_VERSION);
        // Milliseconds since the epoch, written as a decimal string; it records when this bean was
        // created.
        bean.setReport_time(System.currentTimeMillis() + "");
        bean.setSdk_version(CommonConfigure.SDK_VERSION);
        bean.setVst_user_id(CommonConfigure.VST_USER_ID);
        bean.setApp_name(CommonConfigure.APP_NAME);
        bean.setApp_id(CommonConfigure.APP_ID);
        bean.setApp_version(CommonConfigure.APP_VERSION);
        bean.setApp_distri_id(CommonConfigure.APP_DISTRI_ID);
        // 用户信息
        String userInfo = (String) SharedPreferUtils.getParam(SHEventConfigure.getContext(), "userInfo", "");
        // An empty or missing preference leaves user_info null, so toJson leaves that key out. A
        // non-empty value that is not valid JSON makes the JSONObject constructor throw, and
        // newInstance passes that JSONException on to its caller.
        if (!TextUtils.isEmpty(userInfo)) {
            bean.user_info = new JSONObject(userInfo);
        }
        return bean;
    }

    public String getApp_distri_id() {
        return app_distri_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getExt() {
        return ext;
    }

    public String getLog_version() {
        return log_version;
    }

    public String getReport_time() {
        return report_time;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public String getVst_user_id() {
        return vst_user_id;
    }

    public void setApp_distri_id(String app_distri_id) {
        this.app_distri_id = app_distri_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setLog_version(String log_version) {
        this.log_version = log_version;
    }

    public void setReport_time(String report_time) {
        this.report_time = report_time;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public void setVst_user_id(String vst_user_id) {
        this.vst_user_id = vst_user_id;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("log_version", log_version);
        jsonObject.put("report_time", report_time);
        jsonObject.put("sdk_version", sdk_version);
        jsonObject.put("vst_user_id", vst_user_id);
        jsonObject.put("app_name", app_name);
        jsonObject.put("app_id", app_id);
        jsonObject.put("app_version", app_version);
        // org.json's put removes a key whose value is null, so any other null field simply drops
        // out of the output. app_distri_id is mapped to an empty string instead, so this key is
        // present on every report.
        jsonObject.put("app_distri_id", app_distri_id == null ? "" : app_distri_id);
        jsonObject.put("ext", ext);
        // user_info is nested as a JSON object rather than as the string it was stored as.
        jsonObject.put("user_info", user_info);
        return jsonObject;
    }

    @Override
    public String toString() {
        return "CommonBean{" +
                "log_version='" + log_version + '\'' +
                ", report_time='" + report_time + '\'' +
                ", sdk_version='" + sdk_version + '\'' +
                ", vst_user_id='" + vst_user_id + '\'' +
                ", app_name='" + app_name + '\'' +
                ", app_id='" + app_id + '\'' +
                ", app_version='" + app_version + '\'' +
                ", app_distri_id='" + app_distri_id + '\'' +
                ", ext='" + ext + '\'' +
                ", user_info='" + user_info + '\'' +
                '}';
    }
}
