/*
 * Question payload holding a record id, a problem id and a page URL.
 */
package com.zenravan.yunyu.model.article;

/**
 * 文章问题
 */
public class ArticleQuestion {

    public int id;
    public int problemId;
    public String url;

}
