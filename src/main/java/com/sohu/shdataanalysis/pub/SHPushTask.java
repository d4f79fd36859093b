/*
 * Queues upload tasks for stored events, page views, exposures and crashes on the shared pool.
 * push does so only while a network is connected, while pushCrash queues the crash upload in any
 * case.
 */
package com.sohu.shdataanalysis.pub;

import android.content.Context;

import com.sohu.shdataanalysis.task.upload.crash.UploadCrashTask;
import com.sohu.shdataanalysis.task.upload.ev.UploadEVTask;
import com.sohu.shdataanalysis.task.upload.event.UploadEventTask;
import com.sohu.shdataanalysis.task.upload.pv.UploadPVTask;
import com.sohu.shdataanalysis.thread.SHPoolExecutor;
import com.sohu.shdataanalysis.utils.LogPrintUtils;
import com.sohu.shdataanalysis.utils.SHAPPUtils;

public class SHPushTask {

    /**
     * 网络已连接时上传事件、PV、EV和崩溃数据
     */
    public static void push(Context context) {
        // Each upload is a separate pool task, so the four run independently and this method
        // returns before any of them finish.
        if (SHAPPUtils.isNetworkConnected(context)) {
            LogPrintUtils.d("SHPushTask  push()" + "   上传数据");
            SHPoolExecutor.getInstance().execute(new UploadEventTask());
            SHPoolExecutor.getInstance().execute(new UploadPVTask());
            SHPoolExecutor.getInstance().execute(new UploadEVTask());
            pushCrash();
        } else {
            LogPrintUtils.e("SHPushTask  push()" + "   网络未连接 ");
        }

    }

    /**
     * 上传崩溃数据
     */
    public static void pushCrash() {
        SHPoolExecutor.getInstance().execute(new UploadCrashTask());
    }

}
