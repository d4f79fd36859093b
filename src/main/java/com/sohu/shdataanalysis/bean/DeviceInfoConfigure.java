package com.sohu.shdataanalysis.bean;

/**
 * 公共数据 终端设备字段实体类
 */

public class DeviceInfoConfigure {
    /**
     * 厂商信息
     */
    public static String MANUFACTURER;
    /**
     * 操作系统类型
     */
    public static String OS_TYPE;
    /**
     * 操作系统版本
     */
    public static String OS_VERSION;
    /**
     * 设备类型
     */
    public static String DEVICE_TYPE;
    /**
     * 设备品牌
     */
    public static String DEVICE_BRAND;
    /**
     * 设备型号
     */
    public static String DEVICE_MODEL;
    /**
     * 设备分辨率
     */
    public static String DEVICE_RES;
    /**
     * MAC地址
     */
    public static String MAC;
    /**
     * 唯一设备码
     */
    public static String SUV;
    /**
     * IDFA
     */
    public static String IDFA;
    /**
     * UUID设备码
     */
    public static String UUID;
}
