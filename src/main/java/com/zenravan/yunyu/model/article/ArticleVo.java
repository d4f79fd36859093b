/*
 * Entry for a further article, holding its id, page URL, owning task id and list position.
 */
package com.zenravan.yunyu.model.article;

/**
 * 更多文章 VO
 */
public class ArticleVo {

    public int id;
    public String url;
    public int taskId;
    public int position;


    @Override
    public String toString() {
        // Debug text, in which id appears in quotes even though it is an int.
        return "ArticleVo{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", taskId=" + taskId +
                ", position=" + position +
                '}';
    }
}
