/*
 * Holds one stored record of event data: a numeric id, the event text and, optionally, a time and
 * an app version, with accessors and a text form.
 */
package com.sohu.shdataanalysis.bean;

public class SQLiteBean {
    public long id;

    public String event_info;

    public long time;

    public String app_version;

    /**
     * The two-argument form leaves time at 0 and app_version null, so code that builds rows with
     * it must not rely on those fields.
     */
    public SQLiteBean(long id, String event_info) {
        this.id = id;
        this.event_info = event_info;
    }

    public SQLiteBean(long id, String event_info, long time, String app_version) {
        this.id = id;
        this.event_info = event_info;
        this.time = time;
        this.app_version = app_version;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getEvent_info() {
        return event_info;
    }

    public long getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setEvent_info(String event_info) {
        this.event_info = event_info;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * The text form leaves out time, so two rows that differ only in time print the same.
     */
    @Override
    public String toString() {
        return "SQLiteBean{" +
                "id=" + id +
                ", event_info='" + event_info + '\'' +
                ", app_version='" + app_version + '\'' +
                '}';
    }
}
