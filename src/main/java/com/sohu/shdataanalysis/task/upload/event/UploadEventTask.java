/*
 * Reads the stored custom-event rows and posts them to the event URL. At most 20 rows are sent
 * directly on the current thread. A larger result is cut into consecutive batches of 20, and each
 * batch is queued on SHPoolExecutor as an UploadEventSeparateTask. Rows are deleted only after a
 * reply with code 200 and a "success" message. A failed post only logs, so the rows it held remain
 * stored.
 */
package com.sohu.shdataanalysis.task.upload.event;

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

public class UploadEventTask implements Runnable {
    @Override
    public void run() {
        List<SQLiteBean> infos = DBManager.query(DBManager.TYPE_EVENT, System.currentTimeMillis());
        if(infos == null || infos.size() == 0){
            return;
        }
        // 超过 20 条时分批交给线程池上传
        int maxSize = 20, size = infos.size();
        List<SQLiteBean> items;
        if(size > maxSize){
            // Rounds the batch count up: 41 rows give 2 full batches plus 1 for the remaining row,
            // so 3.
            int times = size / maxSize;
            if(size % maxSize > 0){
                times += 1;
            }
            SQLiteBean bean;
            int i;
            for (int time=0;time<times;time++) {
                items = new ArrayList<>(32);
                i=time*maxSize;
                // Walks indexes from time*20 to (time+1)*20. Indexes at or beyond size are
                // skipped, which makes the last batch shorter, e.g. the single index 40 for 41
                // rows.
                while (i<(time+1)*maxSize){
                    if(i<size){
                        bean = infos.get(i);
                        items.add(bean);
                    }
                    i++;
                }
                SHPoolExecutor.getInstance().execute(new UploadEventSeparateTask(items));
            }
        }else {
            pushData(infos);
        }
    }

    private void pushData(List<SQLiteBean> infos) {
        String jsonStr = EventBeanDecorate.createEventJsonStr(infos);
        // The direct path passes the JSON through StringUtil.stringToJSON, and an empty result
        // stops before any request is made.
        jsonStr = StringUtil.stringToJSON(jsonStr);
        if (TextUtils.isEmpty(jsonStr)) {
            LogPrintUtils.e("UploadEventTask  run()  TextUtils.isEmpty(jsonStr)=true");
            return;
        }
        CommonResp response = NetClient.post(NetUrlConstants.getEventUrl(),jsonStr);
        if (response == null || response.getCode() != 200) {
            LogPrintUtils.e("UploadEventTask    run()   失败  " + System.currentTimeMillis());
        } else {
            String message = response.getMessage();
            if(!TextUtils.isEmpty(message)&&message.contains("success")){
                // Deletes from the first row's id to the last row's id, relying on the query
                // result being ordered by id.
                long minId = infos.get(0).getId(), maxId = minId;
                if (infos.size() > 1) {
                    maxId = infos.get(infos.size() - 1).getId();
                }
                DBManager.deleteData(DBManager.TYPE_EVENT,minId,maxId);
            }else{
                LogPrintUtils.e("UploadEventTask   run()   失败  Message-->" + message + "时间：" + System.currentTimeMillis());
            }
        }
    }
}
