/*
 * Extends the common event with ev_page_info, a further page description serialized alongside the
 * current and previous pages.
 */
package com.sohu.shdataanalysis.bean.eventBean;

import com.sohu.shdataanalysis.pub.bean.PageInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * EVEvent事件，其他参数详见BaseEventBean父类
 */

public class EVEventBean extends BaseEventBean {
    /**
     * 实时页面信息，用于EvEvent补充
     */
    public PageInfoBean ev_page_info;

    public PageInfoBean getEv_page_info() {
        return ev_page_info;
    }

    /**
     * These overrides read and write the inherited pv_page_info exactly as the base accessors do.
     */
    @Override
    public PageInfoBean getPv_page_info() {
        return pv_page_info;
    }

    public void setEv_page_info(PageInfoBean ev_page_info) {
        this.ev_page_info = ev_page_info;
    }

    @Override
    public void setPv_page_info(PageInfoBean pv_page_info) {
        this.pv_page_info = pv_page_info;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // super.toJson builds a fresh jsonEvent, which this method then extends. ev_page_info is
        // added only when set, and is nested through its own toJson like the base page fields.
        super.toJson();
        if (ev_page_info != null) {
            jsonEvent.put("ev_page_info", ev_page_info.toJson());
        }
        return jsonEvent;
    }

    /**
     * The text form leaves out scm_pre, pv_id and pv_id_pre, so it does not show everything toJson
     * sends.
     */
    @Override
    public String toString() {
        return "EVEventBean{" +
                "vst_ip='" + vst_ip + '\'' +
                ", net='" + net + '\'' +
                ", carrier='" + carrier + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", log_time='" + log_time + '\'' +
                ", spm_pre='" + spm_pre + '\'' +
                ", scm_cnt='" + scm_cnt + '\'' +
                ", spm_cnt='" + spm_cnt + '\'' +
                ", lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                ", session_id='" + session_id + '\'' +
                ", ev_page_info=" + ev_page_info +
                ", pv_page_info=" + pv_page_info +
                ", refer_page_info=" + refer_page_info +
                '}';
    }
}
