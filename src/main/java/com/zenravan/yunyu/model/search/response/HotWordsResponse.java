/*
 * Response wrapper holding a code, a message and a list of HotWordBean entries.
 */
package com.zenravan.yunyu.model.search.response;

import com.zenravan.yunyu.model.search.HotWordBean;

import java.util.List;

public class HotWordsResponse {

    public int code;
    public String msg;
    public List<HotWordBean> data;

}
