/*
 * Queries the stored PV rows and uploads them to the PV URL. With at most 20 rows the post runs on
 * the calling thread. Above 20, the rows are split into consecutive batches of 20, and each batch
 * is run on SHPoolExecutor by an UploadPVSeparateTask. Deletion follows only a reply with code 200
 * whose message contains "success". A failed batch is just logged and its rows stay stored,
 * without affecting the other batches.
 */
package com.sohu.shdataanalysis.task.upload.pv;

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

public class UploadPVTask implements Runnable {

    @Override
    public void run() {
        List<SQLiteBean> infos = DBManager.query(DBManager.TYPE_PV, System.currentTimeMillis());

        if(infos == null || infos.size() == 0){
            return;
        }

        // 超过 20 条时分批交给线程池上传
        int maxPushSize = 20,size = infos.size();
        List<SQLiteBean> items = null;
        if(size > maxPushSize){
            // Batch count is rounded up: 60 rows give exactly 3 batches, while 61 leave a
            // remainder of 1 and give 4.
            int times = size / maxPushSize;
            if(size % maxPushSize >0){
                times += 1;
            }
            int i;
            SQLiteBean bean;
            for (int time=0; time < times;time++){
                items = new ArrayList<>(32);
                i = time * maxPushSize;
                // Covers indexes time*20 through (time+1)*20 - 1, skipping those at or past size,
                // so with 61 rows the fourth batch holds only index 60.
                while (i < (time + 1) * maxPushSize){
                    if(i < size){
                        bean = infos.get(i);
                        items.add(bean);
                    }
                    i++;
                }
                SHPoolExecutor.getInstance().execute(new UploadPVSeparateTask(items));
            }
        }else{
            pushData(infos);
        }
    }

    private void pushData(List<SQLiteBean> infos) {
        String jsonStr = EventBeanDecorate.createPVJsonStr(infos);
        // The direct path runs the JSON through StringUtil.stringToJSON, and an empty string ends
        // the upload without a request.
        jsonStr = StringUtil.stringToJSON(jsonStr);
        if (TextUtils.isEmpty(jsonStr)) {
            LogPrintUtils.e("UploadPVTask  run()  TextUtils.isEmpty(jsonStr)=true");
            return;
        }
        CommonResp response = NetClient.post(NetUrlConstants.getPvUrl(),jsonStr);
        if (response == null || response.getCode() != 200) {
            LogPrintUtils.e("UploadPVTask   run()   失败  时间：" + System.currentTimeMillis());
        } else {
            String message = response.getMessage();
            if(!TextUtils.isEmpty(message)&&message.contains("success")){
                // The delete range runs from the first row's id to the last row's id, which
                // assumes the query returns rows sorted by id.
                long minId = infos.get(0).getId(), maxId = minId;
                if (infos.size() > 1) {
                    maxId = infos.get(infos.size() - 1).getId();
                }
                DBManager.deleteData(DBManager.TYPE_PV,minId,maxId);
            }else{
                LogPrintUtils.e("UploadPVTask   run()   失败  Message-->" + message + "时间：" + System.currentTimeMillis());
            }
        }
    }
}
