/*
 * Represents a page-view event that carries only the common fields; its JSON is exactly what the
 * base toJson produces.
 */
package com.sohu.shdataanalysis.bean.eventBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PVEvent事件，继承于BaseEventBean，其他参数详见BaseEventBean
 */

public class PVEventBean extends BaseEventBean {

    @Override
    public JSONObject toJson() throws JSONException {

        return super.toJson();
    }

    /**
     * The text form leaves out scm_cnt, pv_id and pv_id_pre, which toJson still sends. Two events
     * can therefore print the same while their JSON differs.
     */
    @Override
    public String toString() {
        return "PVEventBean{" +
                "session_id='" + session_id + '\'' +
                ", vst_ip='" + vst_ip + '\'' +
                ", net='" + net + '\'' +
                ", carrier='" + carrier + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", log_time='" + log_time + '\'' +
                ", pv_page_info=" + pv_page_info +
                ", refer_page_info=" + refer_page_info +
                ", spm_cnt='" + spm_cnt + '\'' +
                ", spm_pre='" + spm_pre + '\'' +
                ", scm_pre='" + scm_pre + '\'' +
                ", lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                '}';
    }
}
