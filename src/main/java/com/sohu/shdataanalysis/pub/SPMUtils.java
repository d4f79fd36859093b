/*
 * Builds and edits SPM strings of the form A.b.c.d.e, where A and E come from CommonConfigure and
 * E is regenerated from the clock after each page view. Strings holding several SPMs joined by "&"
 * are reduced to the first one.
 */
package com.sohu.shdataanalysis.pub;

import android.text.TextUtils;

import com.sohu.shdataanalysis.bean.CommonConfigure;

import java.util.Random;

public class SPMUtils {


    /**
     * 得到SPMCode
     */
    public static String getSPM(String spmB, String spmC, String spmD) {
        // With spmB empty no SPM is formed and "" is returned. Otherwise spmB "home", spmC "list"
        // and spmD "3" give SPM_A.home.list.3.SPM_E.
        if (TextUtils.isEmpty(spmB)) {
            return "";
        }
        return CommonConfigure.SPM_A + "." + spmB + "." + spmC + "." + spmD + "." + CommonConfigure.SPM_E;
    }

    public static String getSPM(String spmA, String spmB, String spmC, String spmD, String spmE) {
        if (TextUtils.isEmpty(spmB)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(spmA).append(".").append(spmB).append(".").append(spmC).append(".").append(spmD).append(".").append(CommonConfigure.SPM_E);
        return builder.toString();
    }

    /**
     * 替换SPMCode
     */
    public static String replaceSpmCAndSpmD(String oldSPM, String newSpmC, String newSpmD) {
        if (oldSPM == null || TextUtils.isEmpty(oldSPM)) {
            return "";
        }
        // Keeps only the part before the first "&", e.g. "A.b.c.d.e&A.f.g.h.e" gives "A.b.c.d.e",
        // then puts the new C and D in it.
        if (oldSPM.contains("&")) {

            String[] spms = oldSPM.split("&");
            if (spms.length > 0) {
                return BuryUtils.replaceSpmCAndSpmD(spms[0], newSpmC, newSpmD);
            }
            return "";
        } else {
            return BuryUtils.replaceSpmCAndSpmD(oldSPM, newSpmC, newSpmD);
        }

    }

    /**
     * 获得默认spm
     */
    public static String getDefaultSpm() {
        // With SPM_A "app" this gives "app.0.0.0.0"; Builder.init uses it for the app-open event.
        StringBuilder builder = new StringBuilder();
        builder.append(CommonConfigure.SPM_A);
        builder.append(".0.0.0.0");
        return builder.toString();
    }


    /**
     * 处理SPM码
     */
    public static String dealWithSPM(String spm) {
        if (spm == null || TextUtils.isEmpty(spm)) {
            return "";
        }
        //A.b.c.d.e&A.b.c.d.e
        //A.b.c.d.e
        if (spm.contains("&")) {
            // Same split as replaceSpmCAndSpmD: "a&b" gives "a", "&" gives "", "&b" gives "".
            String[] spms = spm.split("&");
            if (spms.length > 0) {
                return spms[0];
            }
            return "";
        } else {
            return spm;
        }
    }


    public static void updateSpmE() {
        // Called from SHEvent.pv after each page view, so the E segment changes from page to page.
        CommonConfigure.SPM_E=createSpmE();
    }

    // 当前毫秒时间戳，不足20位时以随机数字补齐，超过20位时截断
    public static String createSpmE(){
        // A 13-digit millisecond value gets 7 more digits, each drawn from 0 to 8 by a new Random.
        String spmE = String.valueOf(System.currentTimeMillis());
        int length=spmE.length();
        if(length<20){
            for (int i=0;i<20-length;i++){
                spmE+=new Random().nextInt(9);
            }
        }
        if(length>20){
            spmE=spmE.substring(0,20);
        }
        return spmE;
    }

}
