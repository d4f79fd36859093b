/*
 * Response envelope with a status code, a message and one ArticleQuestion payload.
 */
package com.zenravan.yunyu.model.article;

/**
 * 文章问题响应根对象
 */
public class ArticleQuestionResponse {

    public int code;
    public String msg;
    public ArticleQuestion data;

}
