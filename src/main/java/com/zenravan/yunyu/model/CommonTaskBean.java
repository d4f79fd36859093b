/*
 * Row model for a task list. viewType selects one of the four TYPE_VIEW_ layouts, and the three
 * constructors fill progressively more fields; index stays 0 and spmC stays null when they are
 * left out.
 */
package com.zenravan.yunyu.model;

/**
 * 通用Task Bean
 */
public class CommonTaskBean {
    /**
     * Values for viewType. They start at 1, so a bean made with the no-argument constructor has
     * viewType 0 and matches none of them.
     */
    public static final int TYPE_VIEW_TITLE = 1;
    public static final int TYPE_VIEW_ITEM = 2;
    public static final int TYPE_VIEW_ITEM_BOTTOM = 3;
    public static final int TYPE_VIEW_PLACE = 4;
    public int index;
    public int viewType;
    public int taskId;
    public int taskStatus;
    public String taskName;
    public String url;
    public String spmC;

    /**
     * No constructor sets this, so it starts false.
     */
    public boolean isRecord;

    public CommonTaskBean() {
    }

    public CommonTaskBean(int viewType, int taskId, int taskStatus, String taskName, String url) {
        this.viewType = viewType;
        this.taskId = taskId;
        this.taskStatus = taskStatus;
        this.taskName = taskName;
        this.url = url;
    }

    public CommonTaskBean(int viewType, int taskId, int taskStatus, String taskName, String url, int index) {
        this.viewType = viewType;
        this.taskId = taskId;
        this.taskStatus = taskStatus;
        this.taskName = taskName;
        this.url = url;
        this.index = index;
    }

    public CommonTaskBean(int viewType, int taskId, int taskStatus, String taskName, String url, int index, String spmC) {
        this.viewType = viewType;
        this.taskId = taskId;
        this.taskStatus = taskStatus;
        this.taskName = taskName;
        this.url = url;
        this.index = index;
        this.spmC = spmC;
    }

}
