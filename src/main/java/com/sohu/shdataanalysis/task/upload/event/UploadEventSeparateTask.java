/*
 * Uploads one batch of custom-event rows on a pool thread after UploadEventTask splits a large
 * query result. The rows are serialized with createEventJsonStr and posted to the event URL. Rows
 * are removed by their id range only when the reply has code 200 and its message contains
 * "success"; any other result is logged, and the rows are left in place.
 */
package com.sohu.shdataanalysis.task.upload.event;

import android.text.TextUtils;

import com.sohu.shdataanalysis.bean.SQLiteBean;
import com.sohu.shdataanalysis.db.DBManager;
import com.sohu.shdataanalysis.net.CommonResp;
import com.sohu.shdataanalysis.net.NetClient;
import com.sohu.shdataanalysis.net.NetUrlConstants;
import com.sohu.shdataanalysis.utils.EventBeanDecorate;
import com.sohu.shdataanalysis.utils.LogPrintUtils;

import java.util.List;

public class UploadEventSeparateTask implements Runnable {
    /**
     * Rows this task sends. The constructor assigns the field and run reads it once.
     */
    public List<SQLiteBean> infos;

    public UploadEventSeparateTask(List<SQLiteBean> infos) {
        this.infos = infos;
    }

    @Override
    public void run() {
        // Skips the upload for a null or empty batch; pushData reads infos.get(0) and would fail
        // on an empty list.
        if (infos == null || infos.size() <= 0) {
            return;
        }
        pushData(infos);
    }

    /**
     * 上传自定义事件
     */
    private void pushData(List<SQLiteBean> infos) {
        String jsonStr = EventBeanDecorate.createEventJsonStr(infos);
        if (TextUtils.isEmpty(jsonStr)) {
            LogPrintUtils.e("UploadEventSeparateTask  run()  TextUtils.isEmpty(jsonStr)=true");
            return;
        }
        CommonResp response = NetClient.post(NetUrlConstants.getEventUrl(),jsonStr);
        if (response == null || response.getCode() != 200) {
            LogPrintUtils.e("UploadEventSeparateTask    run()   失败  " + System.currentTimeMillis());
        } else {
            String message = response.getMessage();
            if(!TextUtils.isEmpty(message)&&message.contains("success")){
                // The first and last ids bound the delete, so the batch must keep the query's id
                // order; with one row the two bounds are equal.
                long minId = infos.get(0).getId(), maxId = minId;
                if (infos.size() > 1) {
                    maxId = infos.get(infos.size() - 1).getId();
                }
                DBManager.deleteData(DBManager.TYPE_EVENT,minId,maxId);
            }else{
                LogPrintUtils.e("UploadEventSeparateTask   run()   失败  Message-->" + message + "时间：" + System.currentTimeMillis());
            }
        }
    }
}
