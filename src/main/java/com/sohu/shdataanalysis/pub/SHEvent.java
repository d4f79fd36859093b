/*
 * Turns page views, exposures and actions into event beans and queues each one for a single-row
 * database insert. All reports except the SPM-string overload of event pass through
 * getCommonEventBean. It stamps shared device and session fields, takes the previous position from
 * GlobalBuryManager and the current one from the caller's BuryPointBean, and returns null while
 * SHConstant.SWITCH_OFF is set, so the report is dropped. The bean is then serialized to JSON and
 * handed to an InsertEventTask on the SHPoolExecutor, so the caller's thread does no database
 * work. pv also renews the SPM E segment after queuing, which changes the SPM strings built
 * afterwards.
 */
package com.sohu.shdataanalysis.pub;

import android.text.TextUtils;

import com.sohu.shdataanalysis.bean.CommonConfigure;
import com.sohu.shdataanalysis.bean.eventBean.ActionEventBean;
import com.sohu.shdataanalysis.bean.eventBean.BaseEventBean;
import com.sohu.shdataanalysis.bean.eventBean.EVEventBean;
import com.sohu.shdataanalysis.bean.eventBean.PVEventBean;
import com.sohu.shdataanalysis.constant.SHConstant;
import com.sohu.shdataanalysis.db.DBManager;
import com.sohu.shdataanalysis.pub.bean.BuryPointBean;
import com.sohu.shdataanalysis.pub.bean.PageInfoBean;
import com.sohu.shdataanalysis.task.insert.InsertEventTask;
import com.sohu.shdataanalysis.thread.SHPoolExecutor;
import com.sohu.shdataanalysis.utils.LocationUtil;
import com.sohu.shdataanalysis.utils.LogPrintUtils;
import com.sohu.shdataanalysis.utils.NetUtils;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class SHEvent {

    /**
     * 上报页面曝光事件
     *
     * @param ev_page_info 当前页的页面信息
     * @param bury_info    曝光页所在的曝光位置的曝光信息
     */
    public static void ev(PageInfoBean ev_page_info,
                          BuryPointBean bury_info) {
        // With no exposed page and no refer page given, getCommonEventBean takes the refer page
        // from the global bury point.
        ev(ev_page_info, null, null, bury_info);
    }

    /**
     * 上报页面曝光事件
     *
     * @param ev_page_info 当前页的页面信息
     * @param pv_info      曝光页的页面信息
     * @param bury_info    曝光页所在的曝光位置的曝光信息
     */
    public static void ev(PageInfoBean ev_page_info,
                          PageInfoBean pv_info,
                          BuryPointBean bury_info) {
        ev(ev_page_info, pv_info, null, bury_info);
    }

    /**
     * 上报页面曝光事件
     *
     * @param ev_page_info 当前页的页面信息
     * @param pv_info      曝光页的页面信息
     * @param refer_info   来源页的页面信息
     * @param bury_info    曝光页所在的曝光位置的曝光信息
     */

    public static void ev(PageInfoBean ev_page_info,
                          PageInfoBean pv_info,
                          PageInfoBean refer_info,
                          BuryPointBean bury_info) {
        // The same millisecond string serves as both timestamp and log_time, while the insert task
        // gets its own, separate reading of the clock.
        String timestamp = "" + System.currentTimeMillis();
        EVEventBean ev = (EVEventBean) getCommonEventBean(new EVEventBean(), timestamp, timestamp, pv_info,
                refer_info, bury_info);
        // Null means reporting is switched off through SWITCH_OFF, so nothing is queued.
        if (ev == null) {
            return;
        }
        // ev_page_info is the page the exposure happened on. It is kept apart from pv_info, which
        // getCommonEventBean already stored as the exposed page.
        ev.setEv_page_info(ev_page_info);
        ev.setLng(LocationUtil.getLONGITUDE());
        ev.setLat(LocationUtil.getLATITUDE());
        try {
            String jsonStr = ev.toJson().toString();
            LogPrintUtils.d("EV   jsonStr   ------->" + jsonStr);
            if (!TextUtils.isEmpty(jsonStr)) {
                // The insert runs later on a pool thread, so a failure inside it is not seen by
                // this method.
                SHPoolExecutor.getInstance().execute(
                        new InsertEventTask(InsertEventTask.FLAG_INSERT_ONE, DBManager.TYPE_EV, jsonStr, null, System.currentTimeMillis()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 上报事件
     *
     * @param acode     事件ID
     * @param bury_info 事件的曝光信息
     * @param pv_info   此事件所属的页面信息
     */
    public static void event(String acode, BuryPointBean bury_info, PageInfoBean pv_info, String aext) {
        // Passing null for refer_info makes getCommonEventBean fall back to the page stored with
        // the global bury point.
        event(acode, bury_info, pv_info, null, aext);
    }

    /**
     * 上报事件
     *
     * @param acode     事件ID
     * @param bury_info 事件的曝光信息
     */
    public static void event(String acode, BuryPointBean bury_info, String aext) {
        event(acode, bury_info, null, null, aext);
    }

    /**
     * 上报事件
     *
     * @param acode      事件id
     * @param bury_info  事件的曝光信息
     * @param pv_info    此事件所属的页面信息
     * @param refer_info 来源页的页面信息
     */
    public static void event(String acode, BuryPointBean bury_info, PageInfoBean pv_info, PageInfoBean refer_info, String aext) {
        String timestamp = "" + System.currentTimeMillis();
        ActionEventBean action = (ActionEventBean) getCommonEventBean(new ActionEventBean(), timestamp, timestamp, pv_info,
                refer_info, bury_info);
        if (action == null) {
            return;
        }
        // acode identifies the action and aext is a free-form extra string, usually JSON from
        // getAextJson, as Builder.init does for the app-open event.
        action.setAcode(acode);
        action.setAext(aext);
        action.setLng(LocationUtil.getLONGITUDE());
        action.setLat(LocationUtil.getLATITUDE());
        try {
            String jsonStr = action.toJson().toString();
            LogPrintUtils.d("Event    jsonStr   " + jsonStr);
            // Only a non-empty JSON string is queued; a JSONException while serializing is logged
            // and the event is lost.
            if (!TextUtils.isEmpty(jsonStr)) {
                SHPoolExecutor.getInstance().execute(
                        new InsertEventTask(InsertEventTask.FLAG_INSERT_ONE, DBManager.TYPE_EVENT,
                                jsonStr, null, System.currentTimeMillis()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogPrintUtils.e("------JSON解析错误-------" + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报事件
     */

    public static void event(String acode, String scmCnt,
                             String scmPre,
                             String spmCnt,
                             String spmPre,
                             String aext,
                             String pvId) {
        // This overload builds the bean itself instead of calling getCommonEventBean, so it
        // repeats the switch check. The scm and spm values are taken directly from the arguments, pvId
        // becomes pv_id, and no page info or refer page is set.
        if (SHConstant.SWITCH_OFF) {
            return;
        }
        String timestamp = "" + System.currentTimeMillis();
        ActionEventBean action = new ActionEventBean();
        action.setTimestamp(timestamp);
        action.setVst_ip(CommonConfigure.VST_IP);
        action.setNet(NetUtils.getCurrentNetworkType(SHEventConfigure.getContext()));
        action.setCarrier(CommonConfigure.CARRIER); // 运营商
        action.setSession_id(CommonConfigure.SESSION_ID);
        // Unlike getCommonEventBean, no pre values are read from the global bury point; the caller
        // supplies spmPre and scmPre directly.
        action.setSpm_cnt(spmCnt);
        action.setSpm_pre(spmPre);
        action.setScm_cnt(scmCnt);
        action.setScm_pre(scmPre);
        action.setLng(LocationUtil.getLONGITUDE());
        action.setLat(LocationUtil.getLATITUDE());
        action.setAcode(acode);
        action.setAext(aext);
        action.setLog_time(timestamp);
        action.setPv_id(pvId);
        try {
            String jsonStr = action.toJson().toString();
            LogPrintUtils.d("Event    jsonStr   " + jsonStr);
            if (!TextUtils.isEmpty(jsonStr)) {
                SHPoolExecutor.getInstance().execute(
                        new InsertEventTask(InsertEventTask.FLAG_INSERT_ONE, DBManager.TYPE_EVENT, jsonStr, null, System.currentTimeMillis()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogPrintUtils.e("------JSON解析错误-------" + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies every map entry into a JSONObject and returns its text, e.g. {type=open} gives
     * {"type":"open"}, and an empty map gives "{}". With org.json a null value removes the key, so
     * such entries are left out.
     */
    public static String getAextJson(HashMap<String, String> map) {
        JSONObject aexJson = new JSONObject();
        try {
            Set<String> keys = map.keySet();
            for (String key : keys) {
                aexJson.put(key, map.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return aexJson.toString();
    }

    /**
     * 为事件对象填充公共参数
     */
    public static BaseEventBean getCommonEventBean(BaseEventBean bean,
                                            String timestamp,
                                            String log_time,
                                            PageInfoBean pv_page_info,
                                            PageInfoBean refer_page_info,
                                            BuryPointBean bury_info) {
        // Returning null here is the signal the ev, event and pv callers check to drop the report,
        // so the switch is tested once for all of them.
        if (SHConstant.SWITCH_OFF) {
            return null;
        }
        // Double quotes in the page title become single quotes, e.g. say "hi" becomes say 'hi'.
        // This changes the caller's PageInfoBean itself.
        if (pv_page_info != null && !TextUtils.isEmpty(pv_page_info.getContent_title())) {
            pv_page_info.setContent_title(pv_page_info.getContent_title().replace("\"", "'"));
        }
        bean.setVst_ip(CommonConfigure.VST_IP);
        bean.setNet(NetUtils.getCurrentNetworkType(SHEventConfigure.getContext()));
        bean.setCarrier(CommonConfigure.CARRIER); // 运营商
        bean.setSession_id(CommonConfigure.SESSION_ID);
        bean.setLog_time(log_time);
        bean.setTimestamp(timestamp);
        bean.setPv_page_info(pv_page_info);
        // The global bury point holds the position the user came from. Its scm, spm and pvId
        // become the _pre fields, while bury_info fills the _cnt fields and pv_id of this event.
        BuryPointBean global_bury_info = GlobalBuryManager.getBuryPointBean();
        // An explicit refer page wins; otherwise the page stored with the global bury point is
        // used.
        if (refer_page_info == null) {
            bean.setRefer_page_info(global_bury_info.pageInfoBean);
        } else {
            bean.setRefer_page_info(refer_page_info);
        }
        if (global_bury_info != null) {
            bean.setScm_pre(global_bury_info.scm);
            bean.setSpm_pre(global_bury_info.spm);
            bean.setPv_id_pre(global_bury_info.pvId);
        }

        if (bury_info != null) {
            bean.setScm_cnt(bury_info.scm);
            bean.setSpm_cnt(bury_info.spm);
            bean.setPv_id(bury_info.pvId);
        }
        bean.setLng(LocationUtil.getLONGITUDE());
        bean.setLat(LocationUtil.getLATITUDE());
        return bean;
    }

    /**
     * 获取上一个页面的spm
     */
    public static String getSpmPre(String spm) {
        // Prefers the full spm stored in the global bury point. If that is empty, one is built
        // from its B, C and D parts, which yields "" when spmB is empty too.
        BuryPointBean buryPointBean = GlobalBuryManager.getBuryPointBean();
        String spmPre = "";
        if (TextUtils.isEmpty(buryPointBean.spm)) {
            spmPre = SPMUtils.getSPM(buryPointBean.spmB, buryPointBean.spmC, buryPointBean.spmD);
        } else {
            spmPre = buryPointBean.spm;
        }
        return spmPre;
    }


    /**
     * 上报页面浏览事件
     *
     * @param pv_page_info 当前页的页面信息
     * @param bury_info    当前页的的页面曝光信息
     */
    public static void pv(String timestamp, String log_time, PageInfoBean pv_page_info, BuryPointBean bury_info) {
        pv(timestamp, log_time, pv_page_info, null, bury_info);
    }

    /**
     * 上报页面浏览事件
     *
     * @param pv_page_info    当前页的页面信息
     * @param refer_page_info 来源页的页面信息
     * @param bury_info       当前页的的页面曝光信息
     */
    public static void pv(String timestamp, String log_time, PageInfoBean pv_page_info, PageInfoBean refer_page_info, BuryPointBean bury_info) {
        // Here the caller supplies timestamp and log_time, so they may differ, unlike ev and
        // event, which use one clock reading for both.
        PVEventBean pv = (PVEventBean) getCommonEventBean(new PVEventBean(), timestamp, log_time, pv_page_info, refer_page_info, bury_info);
        if (pv == null) {
            return;
        }
        pv.setLng(LocationUtil.getLONGITUDE());
        pv.setLat(LocationUtil.getLATITUDE());
        try {
            String jsonStr = pv.toJson().toString();
            LogPrintUtils.d("PV    jsonStr   " + jsonStr);
            if (!TextUtils.isEmpty(jsonStr)) {
                SHPoolExecutor.getInstance().execute(
                        new InsertEventTask(InsertEventTask.FLAG_INSERT_ONE, DBManager.TYPE_PV, jsonStr, null, System.currentTimeMillis()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new SPM_E is made after each page view, even when serializing failed, so SPMs later
        // built by getSPM carry the new E segment. When reporting is off the method returns
        // earlier and SPM_E stays unchanged.
        SPMUtils.updateSpmE();
    }

    /**
     * 该经纬度为用户上一次获取经纬度所记录的该经纬度，请注意经纬度获取的时间
     */

    public static void setLongitude(String longitude) {
        // Writes the LocationUtil user field directly; events read coordinates through
        // LocationUtil.getLONGITUDE and getLATITUDE.
        LocationUtil.USER_LONGITUDE = longitude;
    }

    /**
     * 该经纬度为用户上一次获取经纬度所记录的该经纬度，请注意经纬度获取的时间
     */
    public static void setLatitude(String latitude) {
        LocationUtil.USER_LATITUDE = latitude;
    }

}
