/*
 * Holds a title set by the constructor; isRecord, index and spmC start at false, 0 and null.
 */
package com.zenravan.yunyu.model.search;

public class HotWordBean {

    public String title;
    public boolean isRecord;
    public int index;
    public String spmC;


    public HotWordBean(String title) {
        this.title = title;
    }

}
