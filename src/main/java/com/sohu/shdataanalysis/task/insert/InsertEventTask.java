package com.sohu.shdataanalysis.task.insert;

import android.text.TextUtils;

import com.sohu.shdataanalysis.db.DBManager;

import java.util.List;

/**
 * Desc    插入行为信息  的任务
 */
public class InsertEventTask implements Runnable {

    /**
     * Any flag other than these two makes run() do nothing.
     */
    public static final int FLAG_INSERT_ONE = 1;//插入一条数据
    public static final int FLAG_INSERT_ALL = 9;//插入list数据

    public String event_info;// 插入一条，数据

    public List<String> infos;//插入List

    public int type;// 日志类型

    public int flag;//标记是插入一条还是List

    public long time; // 指定时间

    public InsertEventTask(int flag, int type, String event_info, List<String> infos, long time) {
        this.flag = flag;
        this.type = type;
        this.event_info = event_info;
        this.infos = infos;
        this.time = time;
    }

    @Override
    public void run() {
        switch (flag) {
            case FLAG_INSERT_ONE://插入一条
                // A null or empty event is silently skipped.
                if (!TextUtils.isEmpty(event_info)) {
                    DBManager.insertOne(type, event_info, time);
                }
                break;
            case FLAG_INSERT_ALL://插入List
                // The list is passed on without a null or empty check, and time is not used on this
                // path.
                DBManager.insertAll(type, infos);
                break;
        }
    }
}
