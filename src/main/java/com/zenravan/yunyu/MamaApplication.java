/*
 * Sets up process-wide state in three stages. The constructor registers the default refresh header
 * and initializer. attachBaseContext records the start time and installs MultiDex. onCreate
 * publishes the application context, reads the install channel embedded in the APK, and configures
 * the analytics SDK with that channel and the stored user id. The static fields hold shared state
 * that other code reads through getAppContext and the constant getters.
 */
package com.zenravan.yunyu;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sohu.shdataanalysis.pub.BuryUtils;
import com.sohu.shdataanalysis.pub.SHEventConfigure;
import com.zenravan.yunyu.module.login.bean.response.UserInfo;

import app.login.listener.CoroutineUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.ChannelReader;

import androidx.multidex.MultiDex;

import org.json.JSONException;
import org.json.JSONObject;

public final class MamaApplication extends Application {

    public static final MamaApplication Companion = null;

    /**
     * Set in onCreate, so getAppContext returns null if called from the constructor or from
     * attachBaseContext.
     */
    public static Context appContext;

    public static boolean initialized = false;

    public static long startTime = System.currentTimeMillis();

    public static final Context getAppContext() {
        return appContext;
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Overwrites the class-load value, so startTime marks the moment the base context is
        // attached.
        startTime = System.currentTimeMillis();
        // MultiDex is installed here so it is in place before onCreate runs code that may live in
        // a secondary dex.
        MultiDex.install(this);
    }

    public MamaApplication() {
        // These setters are static, so registering them in the constructor makes them apply to
        // every SmartRefreshLayout the app creates later.
        SmartRefreshLayout.setDefaultRefreshInitializer(DefaultRefreshInitializer.INSTANCE);
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator.INSTANCE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;


        UserInfo userInfo = CoroutineUtils.getUserInfo();
        String uid = userInfo != null ? userInfo.userId : "";

        String channel = null;
        String sourceDir = null;
        try {
            ApplicationInfo applicationInfo = getApplicationInfo();
            sourceDir = applicationInfo != null ? applicationInfo.sourceDir : null;
        } catch (Throwable throwable) {
            sourceDir = null;
        }
        // 从安装包读取渠道信息
        ChannelInfo channelInfo = null;
        // With no APK path, channelInfo stays null and the default channel below is used.
        if (!TextUtils.isEmpty(sourceDir)) {
            File apkFile = new File(sourceDir);
            HashMap map = null;
            try {
                // The raw channel block is a JSON object whose keys and string values are copied
                // into map. For example, {"channel":"x","k":"v"} gives channel x with extras
                // {k=v}, because the "channel" key is removed before the extras are kept.
                String jsonStr = ChannelReader.getRaw(apkFile);
                if (jsonStr != null) {
                    JSONObject obj = null;
                    obj = new JSONObject(jsonStr);

                    Iterator keys = obj.keys();
                    map = new HashMap();
                    while (keys.hasNext()) {
                        String next = keys.next().toString();
                        map.put(next, obj.getString(next));
                    }
                }
            } catch (JSONException e) {
                // A malformed block leaves map null, so no ChannelInfo is built and the default
                // channel applies.
                e.printStackTrace();
                map = null;
            }
            if (map != null) {
                String id = (String) map.get("channel");
                map.remove("channel");
                channelInfo = new ChannelInfo(id, map);
            }
        } else {
            channelInfo = null;
        }

        if (channelInfo != null) {
            channel = channelInfo.getChannel();
        }
        // 无渠道时使用默认渠道
        if (channel == null || channel.length() == 0) {
            channel = "put_desk_main";
        }

        String appDistriId = channel;

        new SHEventConfigure
                .Builder(this)
                .setApp_distri_id(appDistriId)
                .setSpmACode("YOUR_SPM_A_CODE")
                .setDebug(false)
                .setVstUserId(uid)
                .setAppName("xiaohumama")
                .setAppId("YOUR_APP_ID")
                .setSUV(BuryUtils.storeSUV(this))
                .setPushIntervalTime(30000L)
                .setOpenEVBuffer(false)
                .setTime_insert(3000L)
                .init();

    }


    public static final String getVersionName() {
        return "0.3.1";
    }

    public static final String getLastHashCodeKey() {
        return "last_hash_code";
    }

}
