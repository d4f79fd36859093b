/*
 * Loads the stored EV rows and uploads them. Up to 20 rows are posted directly on the calling
 * thread. More than 20 are split into batches of 20, and each batch goes to the shared
 * SHPoolExecutor as an UploadEVSeparateTask. A batch's rows are deleted only after a reply with
 * code 200 and a message containing "success"; a failure just logs. Batches succeed or fail
 * independently, so rows that fail remain in the database for a later query.
 */
package com.sohu.shdataanalysis.task.upload.ev;

import android.text.TextUtils;

import com.sohu.shdataanalysis.bean.SQLiteBean;
import com.sohu.shdataanalysis.db.DBManager;
import com.sohu.shdataanalysis.net.CommonResp;
import com.sohu.shdataanalysis.net.NetClient;
import com.sohu.shdataanalysis.net.NetUrlConstants;
import com.sohu.shdataanalysis.thread.SHPoolExecutor;
import com.sohu.shdataanalysis.utils.EventBeanDecorate;
import com.sohu.shdataanalysis.utils.LogPrintUtils;
import com.sohu.shdataanalysis.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class UploadEVTask implements Runnable {
    @Override
    public void run() {
        List<SQLiteBean> evInfos = DBManager.query(DBManager.TYPE_EV, System.currentTimeMillis());
        if (evInfos == null || evInfos.size() == 0) {
            LogPrintUtils.e("UploadEVTask  run()  (infos == null || infos.size() == 0)");
            return;
        }

        // 超过 20 条时分批交给线程池上传
        int maxSize = 20, size = evInfos.size();
        List<SQLiteBean> items;
        if(size>maxSize){
            // Ceiling division: for 45 rows, 45 / 20 = 2 and the remainder 5 adds one more, giving
            // 3 batches.
            int times = size / maxSize;
            if(size % maxSize > 0){
                times += 1;
            }
            SQLiteBean evBean;
            for (int time=0;time<times;time++) {
                items = new ArrayList<>(32);
                // Batch number time covers indexes time*20 up to (time+1)*20. The i < size check
                // trims the final batch, so with 45 rows the third batch holds indexes 40 to 44.
                for (int i=time*maxSize;i<(time+1)*maxSize;i++) {
                    if(i <size){
                        evBean = evInfos.get(i);
                        items.add(evBean);
                    }
                }
                SHPoolExecutor.getInstance().execute(new UploadEVSeparateTask(items));
            }
        }else {
            pushData(evInfos);
        }
    }

    private void pushData(List<SQLiteBean> evInfos) {
        // On the direct path the JSON goes through StringUtil.stringToJSON before the emptiness
        // check and the post.
        String json = StringUtil.stringToJSON(EventBeanDecorate.createEVJsonStr(evInfos));
        if (TextUtils.isEmpty(json)) {
            LogPrintUtils.e("UploadEVTask  run()  TextUtils.isEmpty(json) = true -->");
            return;
        }
        CommonResp response = NetClient.post(NetUrlConstants.getEvUrl(), json);
        if (response == null || response.getCode() != 200) {
            LogPrintUtils.e("UploadEVTask   run()   失败  " + System.currentTimeMillis());
        } else {
            String message = response.getMessage();
            if (!TextUtils.isEmpty(message) && message.contains("success")) {
                // The delete spans from the first to the last row of the query result, which
                // assumes the query returns rows in id order.
                long minId = evInfos.get(0).getId(), maxId = minId;
                if (evInfos.size() > 1) {
                    maxId = evInfos.get(evInfos.size() - 1).getId();
                }
                DBManager.deleteData(DBManager.TYPE_EV, minId, maxId);
            } else {
                LogPrintUtils.e("UploadEVTask   run()   失败  Message-->" + message + "时间：" + System.currentTimeMillis());
            }
        }
    }
}
