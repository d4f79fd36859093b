/*
 * Creates and versions the SQLite file used by DBManager: one table with an autoincrement id,
 * type, event text, time and app version. One helper is shared through getInstance. Android calls
 * onCreate for a new file and onUpgrade when an existing file has an older version.
 */
package com.sohu.shdataanalysis.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sohu.shdataanalysis.utils.LogPrintUtils;

public class SHSQLiteHelper extends SQLiteOpenHelper {
    public static final String TABLE_NAME = "tb_analysis";
    public static final String DB_NAME = "sh_analysis.db";
    /**
     * Raising this makes onUpgrade run on existing files, so each new column needs a step there as
     * well as in onCreate.
     */
    public static final int DB_VERSION = 2;

    public static SHSQLiteHelper instance;

    /**
     * Returns null only for a null context; later calls with another context still get the first
     * helper.
     */
    public static SHSQLiteHelper getInstance(Context context) {
        if (null == context) {
            LogPrintUtils.e("SHSQLiteHelper getInstance()--> context == null");
            return null;
        }

        if (null == instance) {
            synchronized (SHSQLiteHelper.class) {
                if (null == instance) {
                    instance = new SHSQLiteHelper(context);
                }
            }
        }

        return instance;
    }


    public SHSQLiteHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "create table if not exists " + TABLE_NAME + "(id integer primary key autoincrement,type integer,event_info text,time integer,app_version text)";
        db.execSQL(sql);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version 1 table lacks app_version, which DBManager reads and writes; existing rows get
        // null in it.
        if(oldVersion < 2) {
            db.execSQL("alter table " + TABLE_NAME + " add app_version text ");
        }

    }
}
