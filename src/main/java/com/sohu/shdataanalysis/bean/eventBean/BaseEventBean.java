/*
 * Holds the fields shared by the event beans (network, location, SPM/SCM and page-view
 * identifiers, plus the current and previous page) and serializes them with toJson. toJson
 * rebuilds jsonEvent from scratch, stores it in the field and returns it. Subclasses call it first
 * and then add their own keys to that same object, so the field ties the base and subclass halves
 * of one serialization together.
 */
package com.sohu.shdataanalysis.bean.eventBean;

import com.sohu.shdataanalysis.pub.bean.PageInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BaseEvent事件 基础字段，其他不同Event事件的参数为各自Event事件独立字段
 */

public class BaseEventBean {
    /**
     * 客户端IP
     */
    public String vst_ip;
    /**
     * 网络类型
     */
    public String net;
    /**
     * 客户端运营商信息
     */
    public String carrier;
    /**
     * 客户端时间
     */
    public String timestamp = "";
    /**
     * 日志时间
     */
    public String log_time = "";
    /**
     * 客户端SPM字段
     */
    public String spm_cnt = "";
    /**
     * 客户端前一个页面SPM字段
     */
    public String spm_pre = "";
    /**
     * 前一个页面SCM字段
     */
    public String scm_pre = "";
    /**
     * 当前SCM字段
     */
    public String scm_cnt = "";
    /**
     * 经度
     */
    public String lng = "";
    /**
     * 纬度
     */
    public String lat = "";
    /**
     * 当前页面的pv_id
     */
    public String pv_id = "";
    /**
     * 前一个页面的pv_id
     */
    public String pv_id_pre = "";
    /**
     * 当前页面信息
     */
    public PageInfoBean pv_page_info;
    /**
     * 前一个页面信息
     */
    public PageInfoBean refer_page_info;
    /**
     * 客户端SessionId
     */
    public String session_id;
    /**
     * toJson生成的事件数据
     */
    public JSONObject jsonEvent;

    /**
     * Plain accessors. The page-info getters return the stored PageInfoBean itself, so changes
     * made to it through the getter show up in the next toJson.
     */
    public String getCarrier() {
        return carrier;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getLog_time() {
        return log_time;
    }

    public String getNet() {
        return net;
    }

    public String getPv_id() {
        return pv_id;
    }

    public String getPv_id_pre() {
        return pv_id_pre;
    }

    public PageInfoBean getPv_page_info() {
        return pv_page_info;
    }

    public PageInfoBean getRefer_page_info() {
        return refer_page_info;
    }

    public String getScm_cnt() {
        return scm_cnt;
    }

    public String getScm_pre() {
        return scm_pre;
    }

    public String getSession_id() {
        return session_id;
    }

    public String getSpm_cnt() {
        return spm_cnt;
    }

    public String getSpm_pre() {
        return spm_pre;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getVst_ip() {
        return vst_ip;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLog_time(String log_time) {
        this.log_time = log_time;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setPv_id(String pv_id) {
        this.pv_id = pv_id;
    }

    public void setPv_id_pre(String pv_id_pre) {
        this.pv_id_pre = pv_id_pre;
    }

    /**
     * Stores the reference as given; the page is turned into JSON only when toJson runs, not when
     * it is set.
     */
    public void setPv_page_info(PageInfoBean pv_page_info) {
        this.pv_page_info = pv_page_info;
    }

    public void setRefer_page_info(PageInfoBean refer_page_info) {
        this.refer_page_info = refer_page_info;
    }

    public void setScm_cnt(String scm_cnt) {
        this.scm_cnt = scm_cnt;
    }

    public void setScm_pre(String scm_pre) {
        this.scm_pre = scm_pre;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setSpm_cnt(String spm_cnt) {
        this.spm_cnt = spm_cnt;
    }

    public void setSpm_pre(String spm_pre) {
        this.spm_pre = spm_pre;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setVst_ip(String vst_ip) {
        this.vst_ip = vst_ip;
    }

    /**
     * Each call replaces jsonEvent with a new object, so keys a subclass added in an earlier call
     * do not carry over. vst_ip, net, carrier and session_id start null and are left out while
     * unset, because org.json's put removes a key given null. The fields that start as an empty
     * string always appear.
     */
    public JSONObject toJson() throws JSONException {
        jsonEvent = new JSONObject();
        jsonEvent.put("session_id", session_id);
        jsonEvent.put("vst_ip", vst_ip);
        jsonEvent.put("net", net);
        jsonEvent.put("carrier", carrier);
        jsonEvent.put("timestamp", timestamp);
        jsonEvent.put("log_time", log_time);
        jsonEvent.put("spm_cnt", spm_cnt);
        jsonEvent.put("spm_pre", spm_pre);
        jsonEvent.put("scm_pre", scm_pre);
        jsonEvent.put("scm_cnt", scm_cnt);
        jsonEvent.put("lng", lng);
        jsonEvent.put("lat", lat);
        jsonEvent.put("pv_id", pv_id);
        jsonEvent.put("pv_id_pre", pv_id_pre);
        // Page info is nested through its own toJson and only when present, so a missing current
        // or previous page leaves out the key rather than writing null.
        if (pv_page_info != null)
            jsonEvent.put("pv_page_info", pv_page_info.toJson());
        if (refer_page_info != null)
            jsonEvent.put("refer_page_info", refer_page_info.toJson());
        // The returned object is the one held in jsonEvent, so a subclass can keep adding to it. A
        // later toJson call starts a new object and leaves this one unchanged.
        return jsonEvent;
    }
}
