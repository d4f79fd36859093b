/*
 * Static entry point that turns a crash's JSON into a stored database row.
 */
package com.sohu.shdataanalysis.utils;

import com.sohu.shdataanalysis.db.DBManager;

public class CrashUtil {

    /**
     * Stores the crash as a type-4 row at once, on the crashing thread, for UploadCrashTask.
     */
    public static void saveCrashMsg(String json) {
        // The row is stamped with wall-clock epoch milliseconds at insert time.
        DBManager.insertOne(DBManager.TYPE_CRASH, json, System.currentTimeMillis());
    }
}
