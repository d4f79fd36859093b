/*
 * Public-field holder for a view type plus a record flag, an index and spmC.
 */
package com.zenravan.yunyu.model.search;

public class SearchResultBean {

    public int viewType;
    public boolean isRecord;
    public int index;
    public String spmC;

}
