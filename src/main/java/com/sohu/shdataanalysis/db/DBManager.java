/*
 * Wraps one SQLite table in static, synchronized methods, so all callers share one database handle
 * under the class lock. Each row carries a numeric type, an event text, a millisecond time and the
 * app version. init() opens the database through the SHSQLiteHelper singleton and sets isInit.
 * Until then every other method only logs; the queries return null and the rest return nothing.
 * close() clears the flag, so init() may run again. Queries return row ids, and deleteData removes
 * an id range of one type.
 */
package com.sohu.shdataanalysis.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.sohu.shdataanalysis.bean.CommonConfigure;
import com.sohu.shdataanalysis.bean.SQLiteBean;
import com.sohu.shdataanalysis.utils.LogPrintUtils;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
    /**
     * These values go into the type column, and queries and deletes filter on them, so a row is
     * only found again with the same constant.
     */
    public static final int TYPE_PV = 1;
    public static final int TYPE_EV = 2;
    public static final int TYPE_EVENT = 3;
    public static final int TYPE_CRASH = 4;
    public static final int TYPE_OTHERS = 5;


    /**
     * Set only after the database opened successfully; every other method checks it first.
     */
    public static boolean isInit;

    public static SHSQLiteHelper dbHelper;

    /**
     * Single handle opened in init() and reused for both reads and writes.
     */
    public static SQLiteDatabase db;

    //初始化
    public static synchronized void init(Context context) {
        // A second init is refused so the open handle is not replaced.
        if (isInit) {
            LogPrintUtils.e("DBManager  init()--> 不可重复初始化");
            return;
        }

        if (null == context) {
            LogPrintUtils.e("DBManager  init()--> context == null");
            return;
        }

        //获取db helper
        dbHelper = SHSQLiteHelper.getInstance(context);
        // getInstance returns null only for a null context, already rejected above, so this is a
        // second guard.
        if (null == dbHelper) return;


        try {
            db = dbHelper.getReadableDatabase();
            isInit = true;
        } catch (Exception e) {
            // If opening fails the flag stays false and every later call logs and returns.
            e.printStackTrace();
            isInit = false;
        }
    }


    //批量插入数据
    public static synchronized void insertAll(int type, List<String> infos) {
        if (!isInit) {
            LogPrintUtils.e("DBManager  insertAll()--> 还未初始化");
            return;
        }

        if (null == infos || infos.size() == 0) {
            LogPrintUtils.e("DBManager  insertAll()--> infos == null || infos.size() == 0");
            return;
        }

        // One transaction covers the batch: if any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls every row back.
        db.beginTransaction();

        try {
            for (int i = 0; i < infos.size(); i++) {
                String info = infos.get(i);
                // Empty or null entries are skipped, so fewer rows than infos.size() may be
                // written; each row gets its own current time.
                if (!TextUtils.isEmpty(info)) {
                    db.execSQL("insert into " + SHSQLiteHelper.TABLE_NAME + "(type, event_info,time,app_version) values(?,?,?,?)",
                            new Object[]{type, info, System.currentTimeMillis(), CommonConfigure.APP_VERSION});
                }
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogPrintUtils.e("DBManager  insertAll()");
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }


    //插入一条数据
    public static synchronized void insertOne(int type, String info, long time) {
        if (!isInit) {
            LogPrintUtils.e("DBManager  insertOne()--> 还未初始化");
            return;
        }

        // Unlike insertAll, the caller supplies the timestamp, which the time-bounded query and
        // deleteOldData compare against.
        if (TextUtils.isEmpty(info)) {
            LogPrintUtils.e("DBManager  insertOne()--> event_info==null");
            return;
        }

        LogPrintUtils.d("时间开始：" + System.currentTimeMillis());

        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("event_info", info);
        values.put("time", time);
        values.put("app_version", CommonConfigure.APP_VERSION);

        try {
            // db.insert returns the new row id, or -1 on failure; either is only logged and the
            // caller is not told.
            long insert = db.insert(SHSQLiteHelper.TABLE_NAME, null, values);
            LogPrintUtils.d("insertOne      " + insert);
        } catch (Exception e) {
            LogPrintUtils.e("DBManager  insertOne()");
            e.printStackTrace();
        }

        LogPrintUtils.d("时间结束：" + System.currentTimeMillis());
    }





    //查询  小于等于最大时间
    public static synchronized List<SQLiteBean> query(int type, long maxTime) {
        // Returns null, not an empty list, when not initialised, so callers must check for null.
        if (!isInit) {
            LogPrintUtils.e("DBManager  query()--> 还未初始化");
            return null;
        }

        List<SQLiteBean> msg = new ArrayList<>();

        // The bound is inclusive: with maxTime 1000 a row at time 1000 is returned, while
        // deleteOldData with minTime 1000 keeps it.
        String sql = "select * from " + SHSQLiteHelper.TABLE_NAME + " where type = " + type + " and time <= " + maxTime;
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(sql, null);
            // No rows leave the list empty, and a failure mid-read returns the rows collected so
            // far.
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    // Columns are looked up by name from the schema in SHSQLiteHelper; the type
                    // column is not passed to SQLiteBean.
                    long id = cursor.getLong(cursor.getColumnIndex("id"));
                    String eventInfo = cursor.getString(cursor.getColumnIndex("event_info"));
                    long time = cursor.getLong(cursor.getColumnIndex("time"));
                    String appVersion = cursor.getString(cursor.getColumnIndex("app_version"));

                    msg.add(new SQLiteBean(id, eventInfo, time, appVersion));
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            LogPrintUtils.e("DBManager  query()" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (null != cursor) cursor.close();
        }

        return msg;
    }


    //按类型查询
    public static synchronized List<SQLiteBean> query(int type) {
        // Same read as the bounded query, with no time limit.
        if (!isInit) {
            LogPrintUtils.e("DBManager  query()--> 还未初始化");
            return null;
        }

        List<SQLiteBean> msg = new ArrayList<>();

        String sql = "select * from " + SHSQLiteHelper.TABLE_NAME + " where type = " + type;
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(sql, null);
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    long id = cursor.getLong(cursor.getColumnIndex("id"));
                    String eventInfo = cursor.getString(cursor.getColumnIndex("event_info"));
                    long time = cursor.getLong(cursor.getColumnIndex("time"));
                    String appVersion = cursor.getString(cursor.getColumnIndex("app_version"));

                    msg.add(new SQLiteBean(id, eventInfo, time, appVersion));
                } while (cursor.moveToNext());
            } else {
                LogPrintUtils.e("DBManager  query()     (cursor == null || cursor.getCount() <= 0)");
            }


        } catch (Exception e) {
            LogPrintUtils.e("DBManager  query()" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (null != cursor) cursor.close();
        }

        return msg;
    }


    //查询所有
    public static synchronized List<SQLiteBean> queryAll() {
        // Rows of all types are mixed here, and since the type is not carried into SQLiteBean they
        // cannot be told apart afterwards.
        if (!isInit) {
            LogPrintUtils.e("DBManager  queryAll()--> 还未初始化");
            return null;
        }

        List<SQLiteBean> msg = new ArrayList<>();

        String sql = "select * from " + SHSQLiteHelper.TABLE_NAME;
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(sql, null);
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    long id = cursor.getLong(cursor.getColumnIndex("id"));
                    String eventInfo = cursor.getString(cursor.getColumnIndex("event_info"));
                    long time = cursor.getLong(cursor.getColumnIndex("time"));
                    String appVersion = cursor.getString(cursor.getColumnIndex("app_version"));

                    msg.add(new SQLiteBean(id, eventInfo, time, appVersion));
                } while (cursor.moveToNext());
            } else {
                LogPrintUtils.e("DBManager  queryAll()     (cursor == null || cursor.getCount() <= 0)");
            }


        } catch (Exception e) {
            LogPrintUtils.e("DBManager  queryAll()" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (null != cursor) cursor.close();
        }

        return msg;
    }



    //清空数据库
    public static synchronized void deleteAll() {
        if (!isInit) {
            LogPrintUtils.e("DBManager  deleteAll()--> 还未初始化");
            return;
        }

        // Removes every row of every type; the AUTOINCREMENT counter is kept by SQLite, so new ids
        // keep rising after this.
        String sql = "delete from " + SHSQLiteHelper.TABLE_NAME;
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            LogPrintUtils.e("DBManager  deleteAll()");
            e.printStackTrace();
        }
    }

    //删除目标数据
    public static synchronized void deleteData(int type, long startId, long endId) {
        if (!isInit) {
            LogPrintUtils.e("DBManager  deleteData()--> 还未初始化");
            return;
        }

        // Both ends are inclusive: startId 5 and endId 8 delete ids 5, 6, 7 and 8 of this type
        // only, and rows of other types in that range stay.
        String sql = "delete from " + SHSQLiteHelper.TABLE_NAME + " where id >= " + startId + " and id <= " + endId + " and type = " + type;
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            LogPrintUtils.e("DBManager  deleteData()");
            e.printStackTrace();
        }
    }


    //删除过期数据
    public static synchronized void deleteOldData(int type, long minTime) {
        if (!isInit) {
            LogPrintUtils.e("DBManager  deleteOldData()--> 还未初始化");
            return;
        }

        // The bound is strict, so rows exactly at minTime survive.
        String sql = "delete from " + SHSQLiteHelper.TABLE_NAME + " where type = " + type + " and time < " + minTime;
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            LogPrintUtils.e("DBManager  deleteOldData()");
            e.printStackTrace();
        }

    }





    //关闭
    public static synchronized void close() {
        if (!isInit) {
            LogPrintUtils.e("DBManager  close()--> 还未初始化");
            return;
        }

        // The handle and the helper are both closed; the flag reset afterwards lets init() open
        // the database again.
        if (null != db && db.isOpen()) {
            db.close();
        }

        if (null != dbHelper) {
            dbHelper.close();
        }

        isInit = false;
    }

}
