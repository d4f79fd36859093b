/*
 * Holds the shared tracking fields (the spm parts, scm, pvId, a page-info bean and a skip flag)
 * and passes them between Android components as a Parcelable. Fields are written and read in one
 * fixed order, so the Parcel constructor and writeToParcel must always be changed together.
 */
package com.sohu.shdataanalysis.pub.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Desc    埋点中公共信息的Bean
 */
public class BuryPointBean implements Parcelable {
    public String spmB = "";// 当前位置spm码  格式：spmB.spmC.spmD      例: 0.11234.23456   说明:  spmB:当前流水号;spmC:当前坑位;spmD:第几个
    public String spmC = "0";// 当前坑位，0 代表当前界面只有一个spm位置
    public String spmD = "0";// 第几个spmC
    public String spm = "";// 距离当前页面埋点最近的spm链接
    public String scm = "";// 如果是投放内容，需要上报scm代码
    public String pvId = "";
    public PageInfoBean pageInfoBean = null;//页面信息类型
    public boolean isSkip = false;

    public BuryPointBean() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field on only one side shifts every later read.
     */
    public BuryPointBean(Parcel in) {
        spmB = in.readString();
        spmC = in.readString();
        spmD = in.readString();
        spm = in.readString();
        scm = in.readString();
        pvId = in.readString();
        pageInfoBean = in.readParcelable(PageInfoBean.class.getClassLoader());
        // isSkip is sent as a single byte, 1 for true and 0 for false, to match the writeByte call
        // below.
        isSkip = in.readByte() != 0;
    }

    public static final Creator<BuryPointBean> CREATOR = new Creator<BuryPointBean>() {
        @Override
        public BuryPointBean createFromParcel(Parcel in) {
            return new BuryPointBean(in);
        }

        @Override
        public BuryPointBean[] newArray(int size) {
            return new BuryPointBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(spmB);
        dest.writeString(spmC);
        dest.writeString(spmD);
        dest.writeString(spm);
        dest.writeString(scm);
        dest.writeString(pvId);
        dest.writeParcelable(pageInfoBean, flags);
        dest.writeByte((byte) (isSkip ? 1 : 0));
    }
}
