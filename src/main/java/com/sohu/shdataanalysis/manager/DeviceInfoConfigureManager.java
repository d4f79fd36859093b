/*
 * Gathers device facts into the static fields of DeviceInfoConfigure and returns device
 * identifiers. init fills the descriptive fields in one pass, including the emulator flag and the
 * wlan0 MAC. IMEI, IMSI and both UUIDs are fetched on demand instead. Each of them first reads its
 * shared-preference cache and saves a newly found non-empty value, so later calls skip the system
 * query. Missing context, missing permission or a failed query yields UNKNOWN_VALUE instead of an
 * exception.
 */
package com.sohu.shdataanalysis.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.sohu.shdataanalysis.bean.DeviceInfoConfigure;
import com.sohu.shdataanalysis.utils.EmulatorDetector;
import com.sohu.shdataanalysis.utils.LogPrintUtils;
import com.sohu.shdataanalysis.utils.SharedPreferUtils;

import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;

import androidx.core.content.ContextCompat;

/**
 * 系统、设备类型、品牌、型号、分辨率、MAC等设备信息，只获取可取到的
 */
public class DeviceInfoConfigureManager {
    /**
     * Preference keys under which fetched identifiers persist; KEY_TRUE_UUID holds the
     * device-derived UUID and KEY_FALSE_UUID the random one.
     */
    public static final String KEY_IMEI = "key_imei";
    public static final String KEY_IMSI = "key_imsi";
    public static final String KEY_MAC = "key_mac";
    public static final String KEY_TRUE_UUID = "key_true_uuid";
    public static final String KEY_FALSE_UUID = "key_false_uuid";
    /**
     * Returned for any value that cannot be obtained, and used as the default when reading the
     * preference caches.
     */
    public static final String UNKNOWN_VALUE = "";

    /**
     * Written from the detector's callback in detectEmulatorSimple; volatile so that write is
     * visible to callers of isVM on other threads.
     */
    public static volatile boolean is_vm = false;


    /**
     * A null context stops init before any field is set. getMAC is wrapped so that an interface
     * lookup failure is printed instead of thrown to init's caller; DeviceInfoConfigure.MAC then
     * keeps its previous value.
     */
    public static void init(Context context) {
        if (context == null) {
            LogPrintUtils.e("DeviceInfoConfigureManager  init() context==null");
            return;
        }
        getOSType();
        getOSVersion();
        getDeviceType(context);
        getDeviceBrand();
        getDeviceModel();
        getDeviceRES(context);
        getManufacturer();
        detectEmulatorSimple(context);
        try {
            getMAC();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取操作系统的类型
     */
    public static void getOSType() {
        DeviceInfoConfigure.OS_TYPE = "android";
    }

    /**
     * 获取OS版本号
     */
    public static void getOSVersion() {
        DeviceInfoConfigure.OS_VERSION = android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取设备的类型：pad、phone
     */
    public static void getDeviceType(Context context) {
        if (context == null) {
            LogPrintUtils.e("DeviceInfoConfigureManager  getDeviceType() context==null");
            return;
        }
        // The size bucket is masked out of screenLayout. LARGE and XLARGE count as pad, while
        // SMALL, NORMAL and UNDEFINED count as phone.
        DeviceInfoConfigure.DEVICE_TYPE = ((context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) ? "pad" : "phone";
    }

    /**
     * 获取设备的品牌
     */
    public static void getDeviceBrand() {
        DeviceInfoConfigure.DEVICE_BRAND = android.os.Build.BRAND;
    }

    /**
     * 获取设备的型号
     */
    public static void getDeviceModel() {
        DeviceInfoConfigure.DEVICE_MODEL = android.os.Build.MODEL;
    }

    /**
     * 获取设备的分辨率 yyy*kkk
     */
    public static void getDeviceRES(Context context) {
        if (context == null) {
            LogPrintUtils.e("DeviceInfoConfigureManager  getDeviceRES() context==null");
            return;
        }
        // Width comes before height, in pixels for the current orientation: a portrait phone might
        // give 1080*2340, and rotating it swaps the numbers.
        DeviceInfoConfigure.DEVICE_RES = context.getResources().getDisplayMetrics().widthPixels + "*" + context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取设备的IMSI  移动设备国际识别码(International Mobile Subscriber Identification Number)
     */
    public static String getIMSI(Context context) {
        if (context == null) {
            LogPrintUtils.e("DeviceInfoConfigureManager  getIMSI() context==null");
            return UNKNOWN_VALUE;
        }
        // The cached value wins, so the system is asked only until a non-empty IMSI has been
        // stored; an empty or failed read stores nothing and is retried on the next call.
        String storedImsi = (String) SharedPreferUtils.getParam(context, KEY_IMSI, UNKNOWN_VALUE);
        if (!TextUtils.isEmpty(storedImsi)) {
            return storedImsi;
        }
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (null == mTelephonyMgr) {
                LogPrintUtils.e("DeviceInfoConfigureManager  getIMSI() TelephonyManager==null");
                return UNKNOWN_VALUE;
            }
            // The permission is checked before getSubscriberId is called; any exception the call
            // still throws ends in the catch below with UNKNOWN_VALUE.
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                LogPrintUtils.e("DeviceInfoConfigureManager  getIMSI()  no permission{ Manifest.permission.READ_PHONE_STATE }");
                return UNKNOWN_VALUE;
            }
            String imsi = mTelephonyMgr.getSubscriberId();
            if (!TextUtils.isEmpty(imsi)) {
                SharedPreferUtils.putParam(context, KEY_IMSI, imsi);
                return imsi;
            }
            return UNKNOWN_VALUE;
        } catch (Exception e) {
            e.printStackTrace();
            return UNKNOWN_VALUE;
        }
    }

    /**
     * 获取设备的IMEI 国际移动设备识别码(International Mobile Equipment Identity)
     */
    public static String getIMEI(Context context) {
        if (context == null) {
            LogPrintUtils.e("DeviceInfoConfigureManager  getIMEI() context==null");
            return UNKNOWN_VALUE;
        }
        // Same cache-first pattern as getIMSI, with getDeviceId as the source.
        String storedImei = (String) SharedPreferUtils.getParam(context, KEY_IMEI, UNKNOWN_VALUE);
        if (!TextUtils.isEmpty(storedImei)) {
            return storedImei;
        }
        String imei;
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (mTelephonyMgr == null) {
                LogPrintUtils.e("DeviceInfoConfigureManager  getIMEI() TelephonyManager==null");
                return UNKNOWN_VALUE;
            }
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                LogPrintUtils.e("DeviceInfoConfigureManager  getIMEI()  no permission{ Manifest.permission.READ_PHONE_STATE }");
                return UNKNOWN_VALUE;
            }
            imei = mTelephonyMgr.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                SharedPreferUtils.putParam(context, KEY_IMEI, imei);
                return imei;
            }
            return UNKNOWN_VALUE;
        } catch (Exception e) {
            e.printStackTrace();
            return UNKNOWN_VALUE;
        }
    }

    /**
     * 获取设备的制造商
     */
    public static void getManufacturer() {
        DeviceInfoConfigure.MANUFACTURER = android.os.Build.MANUFACTURER;
    }


    /**
     * 获取当前设备的MAC地址
     */
    public static String getMAC() throws Exception {
        // Scans every network interface and formats each hardware address as colon-separated
        // uppercase hex. Only the one named wlan0 is kept, so without such an interface both the
        // field and the result stay the empty string.
        Enumeration<NetworkInterface> interfaces = NetworkInterface
                .getNetworkInterfaces();

        String address = "";
        while (interfaces.hasMoreElements()) {
            NetworkInterface ni = interfaces.nextElement();
            byte[] buffer = ni.getHardwareAddress();
            if (buffer == null || buffer.length == 0) {
                continue;
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : buffer) {
                // Each byte becomes two hex digits and a colon, and a negative byte prints
                // unsigned: bytes 0x0A and -1 give 0A:FF:, and the trailing colon is removed
                // below.
                builder.append(String.format("%02X:", b));
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            String mac = builder.toString();
            String name = ni.getName();
            if (name.equals("wlan0")) {
                address = mac;
            }
        }
        DeviceInfoConfigure.MAC = address;
        return address;
    }

    public static void detectEmulatorSimple(Context context) {
        if (context == null) {
            return;
        }
        // The verdict arrives through the listener; until it fires, is_vm keeps its previous
        // value, which is false at class load.
        EmulatorDetector.with(context)
                .detectSimple(new EmulatorDetector.OnEmulatorDetectorListener() {
                    @Override
                    public void onResult(boolean isEmulator) {
                        is_vm = isEmulator;
                    }
                });
    }

    public static boolean isVM() {
        return is_vm;
    }

    public static void setSUV(String suv) {
        DeviceInfoConfigure.SUV = suv;
    }

    /**
     * 获取sdk 随机的 UUID
     */
    public static String getFalseUUID(Context context) {
        String uniqueID;
        // The first call stores a random UUID and later calls return the stored one, so it stays
        // fixed until the preference is cleared. Unlike getUUID, this method has no null-context
        // check.
        String uuid = (String) SharedPreferUtils.getParam(context, KEY_FALSE_UUID, UNKNOWN_VALUE);
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        uniqueID = getRandomUUID();
        SharedPreferUtils.putParam(context, KEY_FALSE_UUID, uniqueID);
        return uniqueID;
    }

    public static String getRandomUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * 获取sdk 固定的 UUID
     */
    public static String getUUID(Context context) {
        if (context == null) {
            LogPrintUtils.e("DeviceInfoConfigureManager    getUUID()    context == null");
            return UNKNOWN_VALUE;
        }
        // Returning early without the permission or a TelephonyManager stores nothing, so a call
        // after the permission is granted can still compute and cache the UUID.
        String uniqueID = (String) SharedPreferUtils.getParam(context, KEY_TRUE_UUID, UNKNOWN_VALUE);
        if (!TextUtils.isEmpty(uniqueID)) {
            return uniqueID;
        }

        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {

            return UNKNOWN_VALUE;
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {

            return UNKNOWN_VALUE;
        }

        try { // Android 10+ denies device ids to ordinary apps (SecurityException): no UUID then, as for the IMEI
        // Concatenating with an empty string turns a null result into the text null, so hashCode
        // below can always be called.
        final String tmDevice = "" + tm.getDeviceId();
        final String tmSerial = "" + tm.getSimSerialNumber();
        final String androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        // The Android ID hash, sign-extended, forms the high 64 bits. The device-id hash fills the
        // top half of the low 64 bits and the SIM serial hash fills the bottom half. Masking with
        // 0xffffffffL stops a negative serial hash from sign-extending over the device-id bits.
        // The same three inputs always give the same UUID.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
        uniqueID = deviceUuid.toString();
        SharedPreferUtils.putParam(context, KEY_TRUE_UUID, uniqueID);
        return uniqueID;
        } catch (SecurityException e) { return UNKNOWN_VALUE; }


    }

    /**
     * 获取当前电池的电量
     */
    public static String getBattery(Context context) {
        if (context == null) {
            return UNKNOWN_VALUE;
        }
        BatteryManager mBatteryManager = (BatteryManager) context.getSystemService(
                Context.BATTERY_SERVICE);
        // BATTERY_PROPERTY_CAPACITY is the remaining charge as a whole percentage, returned here
        // as text such as 87.
        int battery = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        return "" + battery;
    }
}
