/*
 * Posts one batch of PV rows, queued by UploadPVTask on the shared pool, to the PV URL as JSON
 * built by createPVJsonStr. The batch's id range is deleted from the database only when the reply
 * has code 200 and the message contains "success". Failures, including a null response, are logged
 * and leave the rows stored.
 */
package com.sohu.shdataanalysis.task.upload.pv;

import android.text.TextUtils;

import com.sohu.shdataanalysis.bean.SQLiteBean;
import com.sohu.shdataanalysis.db.DBManager;
import com.sohu.shdataanalysis.net.CommonResp;
import com.sohu.shdataanalysis.net.NetClient;
import com.sohu.shdataanalysis.net.NetUrlConstants;
import com.sohu.shdataanalysis.utils.EventBeanDecorate;
import com.sohu.shdataanalysis.utils.LogPrintUtils;

import java.util.List;

public class UploadPVSeparateTask implements Runnable {
    /**
     * Rows to upload, assigned by the constructor and consumed once by run.
     */
    public List<SQLiteBean> infos;

    public UploadPVSeparateTask(List<SQLiteBean> infos) {
        this.infos = infos;
    }

    @Override
    public void run() {
        // A null or empty batch is dropped before pushData, which needs a first element to compute
        // the id range.
        if (infos == null || infos.size() <= 0) {
            return;
        }
        pushData(infos);
    }

    private void pushData(List<SQLiteBean> infos) {
        String jsonStr = EventBeanDecorate.createPVJsonStr(infos);
        if (TextUtils.isEmpty(jsonStr)) {
            LogPrintUtils.e("UploadPVSeparateTask  run()  TextUtils.isEmpty(jsonStr)=true");
            return;
        }
        CommonResp response = NetClient.post(NetUrlConstants.getPvUrl(),jsonStr);
        if (response == null || response.getCode() != 200) {
            LogPrintUtils.e("UploadPVSeparateTask   run()   失败  时间：" + System.currentTimeMillis());
        } else {
            String message = response.getMessage();
            if(!TextUtils.isEmpty(message)&&message.contains("success")){
                // minId and maxId come from the batch's ends, so the delete covers the right rows
                // only when the batch is in id order; one row gives a one-id range.
                long minId = infos.get(0).getId(), maxId = minId;
                if (infos.size() > 1) {
                    maxId = infos.get(infos.size() - 1).getId();
                }
                DBManager.deleteData(DBManager.TYPE_PV,minId,maxId);
            }else{
                LogPrintUtils.e("UploadPVSeparateTask   run()   失败  Message-->" + message + "时间：" + System.currentTimeMillis());
            }
        }
    }
}
