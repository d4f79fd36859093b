/*
 * Drains the buffered event strings and hands them, with the current time, to a pool task that
 * inserts the whole batch as EV records. Nothing happens if EV buffering is switched off in
 * SHEventConfigure or if the buffer has nothing to give.
 */
package com.sohu.shdataanalysis.db.buffer;

import com.sohu.shdataanalysis.db.DBManager;
import com.sohu.shdataanalysis.pub.SHEventConfigure;
import com.sohu.shdataanalysis.task.insert.InsertEventTask;
import com.sohu.shdataanalysis.thread.SHPoolExecutor;
import com.sohu.shdataanalysis.utils.LogPrintUtils;

import java.util.List;

public class EVBufferPushTask {

    public static void push() {
        if (!SHEventConfigure.isOpenEVBuffer) {
            LogPrintUtils.e("EVBufferPushTask    push()   未启用开启EV缓存策略");
            return;
        }
        // Draining empties the shared buffer, so from here on this list is the only copy of the
        // batch.
        List<String> buffer = BufferCache.getBuffer();
        if (buffer == null || buffer.size() <= 0) {
            LogPrintUtils.e("EVBufferPushTask  push()     buffer == null || buffer.size() <= 0");
            return;
        }
        SHPoolExecutor.getInstance().execute(new InsertEventTask(InsertEventTask.FLAG_INSERT_ALL, DBManager.TYPE_EV, "", buffer, System.currentTimeMillis()));
    }
}
