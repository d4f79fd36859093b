/*
 * Gathers a snapshot of device properties for reporting. newInstance combines static values held
 * in DeviceInfoConfigure (OS, model, resolution, MAC, IDFA, SUV) with values queried through
 * DeviceInfoConfigureManager using SHEventConfigure.getContext(). toJson then writes each field
 * under its own key. The static part reflects whatever DeviceInfoConfigure holds when newInstance
 * runs, while IMEI, IMSI, UUID, battery and the virtual-machine flag are fetched again on every
 * call.
 */
package com.sohu.shdataanalysis.bean;

import com.sohu.shdataanalysis.manager.DeviceInfoConfigureManager;
import com.sohu.shdataanalysis.pub.SHEventConfigure;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 终端设备参数实体类
 */

public class DeviceInfoBean {
    /**
     * 操作系统类型
     */
    public String os_type;
    /**
     * 操作系统版本
     */
    public String os_version;
    /**
     * 设备类型
     */
    public String device_type;
    /**
     * 设备品牌
     */
    public String device_brand;
    /**
     * 设备型号
     */
    public String device_model;
    /**
     * 分辨率
     */
    public String device_res;
    /**
     * MAC地址
     */
    public String mac;
    /**
     * IMEI
     */
    public String imei;
    /**
     * IMSI
     */
    public String imsi;
    /**
     * IDFA
     */
    public String idfa;
    /**
     * UUID设备码
     */
    public String UUID;
    /**
     * 唯一设备码
     */
    public String SUV;
    /**
     * 电池电量
     */
    public String battery;
    /**
     * 是否为虚拟机
     */
    public boolean is_vm;

    /**
     * 创建实例，同时设置默认参数
     */
    public static DeviceInfoBean newInstance() {
        //获取实例
        DeviceInfoBean bean = new DeviceInfoBean();
        //终端参数设置
        bean.setOs_type(DeviceInfoConfigure.OS_TYPE);
        bean.setOs_version(DeviceInfoConfigure.OS_VERSION);
        bean.setDevice_type(DeviceInfoConfigure.DEVICE_TYPE);
        bean.setDevice_brand(DeviceInfoConfigure.DEVICE_BRAND);
        bean.setDevice_model(DeviceInfoConfigure.DEVICE_MODEL);
        bean.setDevice_res(DeviceInfoConfigure.DEVICE_RES);
        bean.setMac(DeviceInfoConfigure.MAC);
        // These lookups go through the manager on each newInstance call, so any cost they carry is
        // paid every time a bean is created, not once. The surrounding fields are plain copies of
        // static strings.
        bean.setImei(DeviceInfoConfigureManager.getIMEI(SHEventConfigure.getContext()));
        bean.setImsi(DeviceInfoConfigureManager.getIMSI(SHEventConfigure.getContext()));
        bean.setIdfa(DeviceInfoConfigure.IDFA);
        bean.setUUID(DeviceInfoConfigureManager.getUUID(SHEventConfigure.getContext()));
        bean.setSUV(DeviceInfoConfigure.SUV);
        bean.setBattery(DeviceInfoConfigureManager.getBattery(SHEventConfigure.getContext()));
        // is_vm is a primitive boolean, so it defaults to false and, unlike the String fields, can
        // never be missing from toJson's output.
        bean.setIs_vm(DeviceInfoConfigureManager.isVM());
        return bean;
    }

    /**
     * Plain accessors over the public fields. Setting a field after newInstance changes only this
     * bean, not DeviceInfoConfigure.
     */
    public String getBattery() {
        return battery;
    }

    public String getDevice_brand() {
        return device_brand;
    }

    public String getDevice_model() {
        return device_model;
    }

    public String getDevice_res() {
        return device_res;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getIdfa() {
        return idfa;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMac() {
        return mac;
    }

    public String getOs_type() {
        return os_type;
    }

    public String getOs_version() {
        return os_version;
    }

    public String getSUV() {
        return SUV;
    }

    public String getUUID() {
        return UUID;
    }

    public boolean isIs_vm() {
        return is_vm;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public void setDevice_brand(String device_brand) {
        this.device_brand = device_brand;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setDevice_res(String device_res) {
        this.device_res = device_res;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setIs_vm(boolean is_vm) {
        this.is_vm = is_vm;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOs_type(String os_type) {
        this.os_type = os_type;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setSUV(String SUV) {
        this.SUV = SUV;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    /**
     * Builds a fresh object on each call. org.json's put drops a key whose value is null, so any
     * field the configure class or manager left null (for example IDFA when nothing set it) is
     * absent from the output rather than null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("os_type", os_type);
        jsonObject.put("os_version", os_version);
        jsonObject.put("device_type", device_type);
        jsonObject.put("device_brand", device_brand);
        jsonObject.put("device_model", device_model);
        jsonObject.put("device_res", device_res);
        jsonObject.put("mac", mac);
        jsonObject.put("imei", imei);
        jsonObject.put("imsi", imsi);
        jsonObject.put("idfa", idfa);
        // The keys UUID and SUV are upper-case like their fields while the rest are lower-case, so
        // anything reading this object must match the case exactly.
        jsonObject.put("UUID", UUID);
        jsonObject.put("SUV", SUV);
        jsonObject.put("battery", battery);
        jsonObject.put("is_vm", is_vm);
        return jsonObject;
    }
}
