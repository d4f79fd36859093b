/*
 * Response envelope carrying one ArticleVo; toString nests that ArticleVo's own toString for
 * logging.
 */
package com.zenravan.yunyu.model.article;

/**
 * 更多文章响应
 */
public class MoreArticleResponse {

    public int code;
    public String msg;
    public ArticleVo data;

    @Override
    public String toString() {
        return "MoreArticleResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
