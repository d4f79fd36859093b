/*
 * Sends one batch of EV rows, which UploadEVTask hands over on a pool thread. The rows are turned
 * into a JSON string by EventBeanDecorate and posted to the EV URL. Only a reply with code 200
 * whose message contains "success" deletes the batch from the database by id range; any other
 * outcome is logged and the rows stay stored.
 */
package com.sohu.shdataanalysis.task.upload.ev;

import android.text.TextUtils;

import com.sohu.shdataanalysis.bean.SQLiteBean;
import com.sohu.shdataanalysis.db.DBManager;
import com.sohu.shdataanalysis.net.CommonResp;
import com.sohu.shdataanalysis.net.NetClient;
import com.sohu.shdataanalysis.net.NetUrlConstants;
import com.sohu.shdataanalysis.utils.EventBeanDecorate;
import com.sohu.shdataanalysis.utils.LogPrintUtils;

import java.util.List;

public class UploadEVSeparateTask implements Runnable {
    /**
     * Batch to send, set in the constructor and read once by run.
     */
    public List<SQLiteBean> infos;

    public UploadEVSeparateTask(List<SQLiteBean> infos) {
        this.infos = infos;
    }

    @Override
    public void run() {
        // An empty or null batch posts nothing, which also keeps pushData from reading the first
        // element of an empty list.
        if (infos == null || infos.size() <= 0) {
            return;
        }
        pushData(infos);
    }

    /**
     * 上传 EV 数据，成功后删除数据库中对应的记录
     */
    private void pushData(List<SQLiteBean> infos) {
        String json = EventBeanDecorate.createEVJsonStr(infos);
        if (TextUtils.isEmpty(json)) {
            LogPrintUtils.e("UploadEVSeparateTask  run()  TextUtils.isEmpty(json) = true -->");
            return;
        }
        CommonResp response = NetClient.post(NetUrlConstants.getEvUrl(), json);
        if (response == null || response.getCode() != 200) {
            LogPrintUtils.e("UploadEVSeparateTask   run()   失败  " + System.currentTimeMillis());
        } else {
            String message = response.getMessage();
            if (!TextUtils.isEmpty(message) && message.contains("success")) {
                // The delete uses the first and last ids as bounds, so the batch is expected in id
                // order; a single row gives minId equal to maxId.
                long minId = infos.get(0).getId(), maxId = minId;
                if (infos.size() > 1) {
                    maxId = infos.get(infos.size() - 1).getId();
                }
                DBManager.deleteData(DBManager.TYPE_EV, minId, maxId);
            } else {
                LogPrintUtils.e("UploadEVSeparateTask   run()   失败  Message-->" + message + "时间：" + System.currentTimeMillis());
            }
        }
    }
}
