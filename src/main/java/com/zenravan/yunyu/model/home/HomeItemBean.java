/*
 * Describes one home-list row: viewType gives the row kind, and skipType decides which of two
 * field groups, task or delivery, the getters and setStatus read and write. Set skipType before
 * calling getTaskId, getName, getStatus or setStatus, since each one switches on it. toString
 * prints every field except spmC.
 */
package com.zenravan.yunyu.model.home;

public class HomeItemBean {
    public static final int VIEW_TYPE_HEADER = 1;         //顶栏
    public static final int VIEW_TYPE_PREFECTURE = 2;     //专区
    public static final int VIEW_TYPE_SECTION = 3;        //分段
    public static final int VIEW_TYPE_ITEM = 4;           //任务、分娩选择
    public static final int VIEW_TYPE_ITEM_BOTTOM = 5;    //底部项
    public static final int VIEW_TYPE_PLACE = 6;          //占位

    public static final int SKIP_TYPE_PREFECTURE = 1;
    public static final int SKIP_TYPE_TASK = 2;
    public static final int SKIP_TYPE_DELIVERY = 3;

    public int skipType;
    public int viewType;
    public int id;
    public String name;
    public String schemeUrl;
    //task
    public int taskId;
    public String taskName;
    public String url;
    public int taskStatus;
    //delivery
    public int labourId;
    public String labourName;
    public String topTagName;

    /**
     * Returns taskId for SKIP_TYPE_TASK, labourId for SKIP_TYPE_DELIVERY, and -1 for any other
     * skipType, including SKIP_TYPE_PREFECTURE.
     */
    public int getTaskId() {
        switch (skipType) {
            case SKIP_TYPE_TASK:
                return taskId;
            case SKIP_TYPE_DELIVERY:
                return labourId;
            default:
                return -1;
        }
    }

    /**
     * Uses the same skipType switch as getTaskId and falls back to an empty string rather than
     * null; it never returns the separate name field.
     */
    public String getName() {
        switch (skipType) {
            case SKIP_TYPE_TASK:
                return taskName;
            case SKIP_TYPE_DELIVERY:
                return labourName;
            default:
                return "";
        }
    }

    /**
     * -1 marks rows with no status; for example, skipType 1 returns -1 even when taskStatus holds
     * a value.
     */
    public int getStatus() {
        switch (skipType) {
            case SKIP_TYPE_TASK:
                return taskStatus;
            case SKIP_TYPE_DELIVERY:
                return labourStatus;
            default:
                return -1;
        }
    }

    /**
     * Writes the field that getStatus reads for the same skipType; for any other skipType the call
     * does nothing.
     */
    public void setStatus(int status) {
        switch (skipType) {
            case SKIP_TYPE_TASK:
                taskStatus = status;
                break;
            case SKIP_TYPE_DELIVERY:
                labourStatus = status;
                break;
        }
    }

    /**
     * Declared after the accessors, but getStatus and setStatus read and write it for delivery
     * rows.
     */
    public int labourStatus;
    public boolean isRecord;
    public int index;
    public String spmC;

    @Override
    public String toString() {
        return "{" +
                "skipType=" + skipType +
                ", viewType=" + viewType +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", schemeUrl='" + schemeUrl + '\'' +
                ", taskId=" + taskId +
                ", taskName='" + taskName + '\'' +
                ", url='" + url + '\'' +
                ", taskStatus=" + taskStatus +
                ", labourId=" + labourId +
                ", labourName='" + labourName + '\'' +
                ", topTagName='" + topTagName + '\'' +
                ", labourStatus=" + labourStatus +
                ", isRecord=" + isRecord +
                ", index=" + index +
                '}';
    }
}
