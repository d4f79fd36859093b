/*
 * Reads the stored crash records for the current time from the database and turns each record into
 * its own upload task on the shared thread pool. Each UploadCrashSeparateTask then posts and
 * deletes only its own record, so a failed upload leaves just that record behind for the next run.
 */
package com.sohu.shdataanalysis.task.upload.crash;

import android.text.TextUtils;

import com.sohu.shdataanalysis.bean.SQLiteBean;
import com.sohu.shdataanalysis.db.DBManager;
import com.sohu.shdataanalysis.net.CommonResp;
import com.sohu.shdataanalysis.net.NetClient;
import com.sohu.shdataanalysis.net.NetUrlConstants;
import com.sohu.shdataanalysis.thread.SHPoolExecutor;
import com.sohu.shdataanalysis.utils.EventBeanDecorate;
import com.sohu.shdataanalysis.utils.LogPrintUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc    上传Crash日志
 */
public class UploadCrashTask implements Runnable {

    public UploadCrashTask() {
    }

    @Override
    public void run() {
        long currTime = System.currentTimeMillis();
        //4 为crash日志类型
        List<SQLiteBean> infos = DBManager.query(DBManager.TYPE_CRASH, currTime);
        // A null or empty result ends the run after one log line, before any task is queued.
        if (infos == null || infos.size() == 0) {
            LogPrintUtils.e("UploadCrashTask" + "  run() " + " (infos == null || infos.size() == 0)");
            return;
        }
        int length = infos.size();
        // With three records this queues three tasks. They may run at the same time, and each one
        // deletes only the range from its own id to that same id.
        for (int i = 0; i < length; i++) {
            // A new list on each pass keeps the tasks from sharing one list while they run
            // concurrently.
            List<SQLiteBean> infoList = new ArrayList<>();
            infoList.add(infos.get(i));
            //一个任务只发送 一条Crash数据
            SHPoolExecutor.getInstance().execute(new UploadCrashSeparateTask(infoList));
        }
    }

    private void pushData(List<SQLiteBean> infos) {
        String jsonStr = EventBeanDecorate.createEventJsonStr(infos);

        LogPrintUtils.e("111111111"  + "=" + jsonStr);
        
        if (TextUtils.isEmpty(jsonStr)) {
            LogPrintUtils.e("UploadCrashTask" + "  run() " + " TextUtils.isEmpty(jsonStr)=true");
            return;
        }
        CommonResp resp = NetClient.post(NetUrlConstants.getCrashUrl(), jsonStr);
        if (resp != null && resp.getCode() == 200) {
            String message = resp.getMessage();
            if (!TextUtils.isEmpty(message) && message.contains("success")) {
                long minId = infos.get(0).getId();//记录当前的最小id
                long maxId = minId;//记录当前的最大id
                if (infos.size() > 1) {
                    maxId = infos.get(infos.size() - 1).getId();
                }
                //上传成功，删除该数据
                DBManager.deleteData(DBManager.TYPE_CRASH, minId, maxId);
            } else {
                //code = 200 但 message 不含 success
                LogPrintUtils.e("UploadCrashTask" + "   run() " + "  失败" + "  Message-->" + message + "时间：" + System.currentTimeMillis());
            }
        } else {
            //请求失败
            LogPrintUtils.e("UploadCrashTask" + "    run()  " + " 失败  " + System.currentTimeMillis());
        }
    }

}
