package com.sohu.shdataanalysis.bean;

import com.sohu.shdataanalysis.pub.SPMUtils;

/**
 * 公共数据 基础参数实体类
 */

public class CommonConfigure {
    /**
     * 数据的协议版本号
     */
    public static String LOG_VERSION;
    /**
     * 数据上报时间
     */
    public static String REPORT_TIME;
    /**
     * SDK版本号
     */
    public static String SDK_VERSION;
    /**
     * 用户标识
     */
    public static String VST_USER_ID;
    /**
     * APP名称
     */
    public static String APP_NAME;
    /**
     * APP ID
     */
    public static String APP_ID;
    //渠道标识（渠道编码）
    public static String APP_DISTRI_ID;
    /**
     * APP VERSION
     */
    public static String APP_VERSION;
    /**
     * 运营商标识
     */
    public static String CARRIER = "";
    /**
     * 客户端SessionId
     */
    public static String SESSION_ID = "";
    /**
     * 客户端IP
     */
    public static String VST_IP = "";
    /**
     * SPM A段
     */
    public static String SPM_A = "";
    /**
     * SPM E段，由SPMUtils生成
     */
    public static String SPM_E = SPMUtils.createSpmE();
}
