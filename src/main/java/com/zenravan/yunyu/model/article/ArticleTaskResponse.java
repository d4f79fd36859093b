/*
 * Response envelope whose data payload is a plain string.
 */
package com.zenravan.yunyu.model.article;

/**
 * 文章Task响应整体对象
 */
public class ArticleTaskResponse {

    public int code;
    public String msg;
    public String data;

}
