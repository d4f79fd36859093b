/*
 * Describes one piece of web content to open, either a task, a question or a knowledge article,
 * and serialises it to a JSON string. Instances come only from the nested Builder, because the
 * constructor is private. Builder starts from an unknown type and status and empty strings, its
 * setters chain, and build copies every field into a new WebData. toJson then writes all ten
 * fields and turns null or empty strings into "".
 */
package com.zenravan.yunyu.model.article;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web Data
 */
public class WebData implements Serializable {
    /**
     * Explicit serialization id; a serialised form is only read back when this value matches.
     */
    public static final long serialVersionUID = 882997374L;

    /**
     * Type left in place when Builder.type is never called.
     */
    public static final int TYPE_UNKNOWN = -1;
    /**
     * task
     */
    public static final int TYPE_TASK = 1;
    /**
     * 问答
     */
    public static final int TYPE_QUESTION = 2;
    /**
     * 科普
     */
    public static final int TYPE_KNOWLEDGE = 3;

    /**
     * Task未学习
     */
    public static final int TASK_STATUS_NOT_LEARN = 0;
    /**
     * Task已学习
     */
    public static final int TASK_STATUS_HAS_LEARN = 1;
    /**
     * Task学习状态未知
     */
    public static final int TASK_STATUS_UNKNOWN = -1;
    /**
     * 类型
     */
    public int type;
    /**
     * 文章Id
     */
    public int articleId;
    /**
     * 问题id
     */
    public int questionId;
    /**
     * taskId
     */
    public int taskId;
    /**
     * taskName
     */
    public String taskName;
    /**
     * task状态
     */
    public int taskStatus;
    /**
     * url
     */
    public String url;
    /**
     * title
     */
    public String title;


    public int day;
    /**
     * 显示上一页
     */
    public boolean showPrevious;

    /**
     * Private, so callers must go through Builder.
     */
    private WebData() {
    }

    /**
     * Maps null and "" to "", so toJson never passes a null string; JSONObject.put with a null
     * value would remove the key instead of writing it.
     */
    private String verify(String value){
        return TextUtils.isEmpty(value) ? "" : value;
    }

    public String toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", type);
            obj.put("url", verify(url));
            obj.put("articleId", articleId);
            obj.put("taskId", taskId);
            obj.put("taskName", verify(taskName));
            obj.put("taskStatus", taskStatus);
            obj.put("questionId", questionId);
            obj.put("title", verify(title));
            obj.put("day", day);
            obj.put("showPrevious", showPrevious);
        } catch (JSONException e) {
            // The stack trace is printed, and the fields put so far are still returned as JSON.
            e.printStackTrace();
        }
        return obj.toString();
    }


    public static class Builder {
        /**
         * Defaults: TYPE_UNKNOWN and TASK_STATUS_UNKNOWN mark unset values, taskName and url start
         * empty, and title starts null, which toJson writes as "".
         */
        public int type = TYPE_UNKNOWN;
        public int articleId;
        public int questionId;
        public int taskId;
        public int day;
        public boolean showPrevious = false;
        public String taskName = "";
        public int taskStatus = TASK_STATUS_UNKNOWN;
        public String url = "";
        public String title;

        public Builder() {

        }

        /**
         * Each setter returns this so calls chain, as in new
         * Builder().type(TYPE_TASK).taskId(5).build(); calling a setter twice keeps the last
         * value.
         */
        public Builder showPrevious(boolean showPrevious) {
            this.showPrevious = showPrevious;
            return this;
        }

        public Builder articleId(int articleId) {
            this.articleId = articleId;
            return this;
        }

        public Builder day(int day) {
            this.day = day;
            return this;
        }

        public Builder taskId(int taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder questionId(int questionId) {
            this.questionId = questionId;
            return this;
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder taskName(String taskName) {
            this.taskName = taskName;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder taskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
            return this;
        }

        /**
         * Copies every field, so later changes to this Builder do not affect a WebData already
         * built, and one Builder can build several instances.
         */
        public WebData build() {
            WebData webData = new WebData();
            webData.type = this.type;
            webData.articleId = this.articleId;
            webData.questionId = this.questionId;
            webData.taskId = this.taskId;
            webData.taskName = this.taskName;
            webData.taskStatus = this.taskStatus;
            webData.url = this.url;
            webData.title = this.title;
            webData.day = this.day;
            webData.showPrevious = this.showPrevious;
            return webData;
        }
    }
}
