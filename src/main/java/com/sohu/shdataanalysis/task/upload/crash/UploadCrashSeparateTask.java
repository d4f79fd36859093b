/*
 * Sends a given list of stored crash records to the crash address and, once the server confirms,
 * removes those records from the database by id range. It does no querying of its own; the list
 * comes from whoever creates it. Nothing is deleted unless the response has code 200 and a message
 * containing "success".
 */
package com.sohu.shdataanalysis.task.upload.crash;

import android.text.TextUtils;

import com.sohu.shdataanalysis.bean.SQLiteBean;
import com.sohu.shdataanalysis.db.DBManager;
import com.sohu.shdataanalysis.net.CommonResp;
import com.sohu.shdataanalysis.net.NetClient;
import com.sohu.shdataanalysis.net.NetUrlConstants;
import com.sohu.shdataanalysis.utils.EventBeanDecorate;
import com.sohu.shdataanalysis.utils.LogPrintUtils;

import java.util.List;

/**
 * Desc    上传Crash日志
 */
public class UploadCrashSeparateTask implements Runnable {

    public List<SQLiteBean> infos;//上传crash数据列表

    public UploadCrashSeparateTask(List<SQLiteBean> infos) {
        this.infos = infos;
    }

    @Override
    public void run() {
        // A null or empty list does nothing, which also keeps infos.get(0) below from failing.
        if (infos != null && infos.size() > 0) {
            pushData(infos);
        }
    }

    private void pushData(List<SQLiteBean> infos) {
        String jsonStr = EventBeanDecorate.createCrashEventJsonStr(infos);
        // An empty JSON string means there is nothing to send, so the records stay in the database
        // for a later run.
        if (TextUtils.isEmpty(jsonStr)) {
            LogPrintUtils.e("UploadCrashSeparateTask" + "  run() " + " TextUtils.isEmpty(jsonStr)=true");
            return;
        }
        CommonResp resp = NetClient.post(NetUrlConstants.getCrashUrl(), jsonStr);
        if (resp != null && resp.getCode() == 200) {
            String message = resp.getMessage();
            if (!TextUtils.isEmpty(message) && message.contains("success")) {
                // The range comes from the first and last entries, so it matches the list only
                // when ids rise along it. With the single record that UploadCrashTask passes, for
                // example id 17, the range is 17 to 17.
                long minId = infos.get(0).getId();//记录当前的最小id
                long maxId = minId;//记录当前的最大id
                if (infos.size() > 1) {
                    maxId = infos.get(infos.size() - 1).getId();
                }
                //上传成功，删除该数据（4 为crash日志类型）
                DBManager.deleteData(DBManager.TYPE_CRASH, minId, maxId);
            } else {
                //code = 200 但 message 不含 success
                LogPrintUtils.e("UploadCrashSeparateTask" + "   run() " + "  失败" + "  Message-->" + message + "时间：" + System.currentTimeMillis());
            }
        } else {
            //请求失败
            LogPrintUtils.e("UploadCrashSeparateTask" + "    run()  " + " 失败  " + System.currentTimeMillis());
        }
    }

}
