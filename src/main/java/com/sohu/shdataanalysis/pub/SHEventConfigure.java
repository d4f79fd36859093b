/*
 * Starts and stops the analytics SDK inside the app's main process. Builder collects and validates
 * settings, requests a location when permitted, and copies the values into CommonConfigureManager
 * and the timers. It then calls init, sets the session id and reports an app-open event. init
 * keeps the Application and clears SHConstant.SWITCH_OFF so SHEvent stops dropping reports, then
 * opens the database, loads configuration, installs the crash handler, starts the timers and sets
 * up ANR monitoring; destroy sets the switch, stops the timers and closes the database. State
 * lives in static fields, so there is one configuration per process.
 */
package com.sohu.shdataanalysis.pub;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.sohu.shdataanalysis.SHTimerManager;
import com.sohu.shdataanalysis.anr.AnrManager;
import com.sohu.shdataanalysis.bean.CommonConfigure;
import com.sohu.shdataanalysis.bean.DeviceInfoConfigure;
import com.sohu.shdataanalysis.bean.UserInfoBean;
import com.sohu.shdataanalysis.constant.SHConstant;
import com.sohu.shdataanalysis.crash.CrashHandler;
import com.sohu.shdataanalysis.db.DBManager;
import com.sohu.shdataanalysis.db.buffer.SHEVTimer;
import com.sohu.shdataanalysis.manager.DeviceInfoConfigureManager;
import com.sohu.shdataanalysis.net.NetUrlConstants;
import com.sohu.shdataanalysis.pub.bean.BuryPointBean;
import com.sohu.shdataanalysis.utils.LocationUtil;
import com.sohu.shdataanalysis.utils.LogPrintUtils;
import com.sohu.shdataanalysis.utils.SHAPPUtils;
import com.sohu.shdataanalysis.utils.SharedPreferUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SH打点配置信息
 */
public class SHEventConfigure {
    /**
     * Set by init after the timers are started and cleared by destroy, so a second init is refused
     * until destroy has run.
     */
    public volatile static boolean hasInit = false;  //防止重复初始化

    /**
     * Assigned only by init; getContext and setUserInfo read it and so see null before init.
     */
    public static Application application;
    /**
     * 是否开启数据的本地缓存
     */
    public static boolean isOpenEVBuffer;

    /**
     * Created and started by init, stopped by destroy.
     */
    public static SHTimerManager shTimerManager;

    /**
     * Only created when isOpenEVBuffer was true at init time, so otherwise it stays null and
     * destroy skips it.
     */
    public static SHEVTimer shEVTimer;

    /**
     * Application context
     */
    public static Context getContext() {
        // Before init this only logs and still returns null to the caller.
        if (application == null) {
            LogPrintUtils.e("请先在application中实例化SHEventConfigure");
        }
        return application;
    }

    public static void init(Application application) {
        // A repeated call logs and returns without touching the running timers or database.
        if (hasInit) {
            LogPrintUtils.e("SHEventConfigure 已经初始化init(),请勿重复操作!!!!!!");
            return;
        }
        if (application == null) {
            LogPrintUtils.e("SHEventConfigure初始化失败，application==null!");
            return;
        }
        // Only the process whose name equals the package name, the main one, goes on; a null
        // process name also stops here.
        String processName = SHAPPUtils.getProcessName(application, android.os.Process.myPid());
        if (processName == null || !application.getPackageName().equals(processName)) {
            LogPrintUtils.e("SHEventConfigure 初始化进程为:" + processName + ",不在主进程中!");
            return;
        }
        SHEventConfigure.application = application;
        // Cleared before the rest of setup so events can be recorded; destroy sets it back.
        SHConstant.SWITCH_OFF = false;
        DBManager.init(SHEventConfigure.application);
        DeviceInfoConfigureManager.init(SHEventConfigure.application);
        CommonConfigureManager.init(SHEventConfigure.application);
        CrashHandler.getInstance().init();
        shTimerManager = SHTimerManager.getInstance(SHEventConfigure.application);
        if (shTimerManager != null) {
            shTimerManager.start();
        }
        // isOpenEVBuffer must already be set, which Builder.init does before calling here.
        if (isOpenEVBuffer) {
            shEVTimer = SHEVTimer.getInstance(SHEventConfigure.application);
            if (shEVTimer != null) {
                shEVTimer.start();
            }
        }

        hasInit = true;

        AnrManager.initialize(new AnrManager.Builder(application)
                .monitorMode(AnrManager.MonitorMode.FRAME)//设置监控模式为FRAME
                .loggingEnabled(true)//设置Log输出状态
                .collectInterval(1000L)//采样间隔
                .thresholdTime(5000L)//阻塞阈值
                .callback(new AnrManager.AnrCallback() {
                    @Override
                    public void onBlockOccurs(String[] messages, String info, long... values) {
                        // The callback reads only the first message and ignores info and values.
                        if (messages != null && messages.length > 0) {
                            String msg = messages[0];
                            JSONObject params = new JSONObject();
                            try {
                                params.put("message", msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
        LogPrintUtils.v("SHEventConfigure run  on thread-->" + Thread.currentThread().getName());
    }

    public static void destroy() {
        // Clearing hasInit and setting SWITCH_OFF first makes events reported during shutdown
        // return early rather than reach the database closed below.
        hasInit = false;
        SHConstant.SWITCH_OFF = true;
        if (shEVTimer != null) {
            shEVTimer.stop();
        }
        if (shTimerManager != null) {
            shTimerManager.stop();
        }
        DBManager.close();
        LogPrintUtils.v("SHEventConfigure --> onDestroy()");
    }

    /**
     * session_id
     */
    public static void setSessionID(String SessionID) {
        // Read for every event recorded afterwards; Builder.init sets it from
        // BuryUtils.getSessionID.
        CommonConfigure.SESSION_ID = SessionID;
    }

    /**
     * 设置用户信息
     *
     * @param userInfo UserInfoBean
     */
    public static void setUserInfo(UserInfoBean userInfo) {
        // A null user clears the stored value by writing an empty string under "userInfo";
        // otherwise the user's JSON is stored.
        if (userInfo == null) {
            SharedPreferUtils.putParam(application, "userInfo", "");
        } else {
            SharedPreferUtils.putParam(application, "userInfo", userInfo.toJson().toString());
        }
    }


    /**
     * Builder模式的构建类
     */
    public static class Builder {
        /**
         * Copied to isOpenEVBuffer by init, so it decides whether the EV buffer timer starts.
         */
        public boolean openEVBuffer = false; //是否开启数据的本地缓存
        public boolean isDebug = false;
        public Application application;
        public String log_version = "1.0.0";
        public String sdk_version = "1.0.0";
        public String app_version = "";
        public String app_id = "";
        public String vst_user_id = "";
        public String spmA;
        public String app_name = "";
        public String app_distri_id = "";
        /**
         * Passed to SHEVTimer.setTimeInsert in init; 3 * 1000 gives the default 3000.
         */
        public long time_insert = 3 * 1000;

        public Builder(Application application) {
            this.application = application;

        }

        /**
         * This writes the global immediately rather than in init, and a value of 0 or less leaves
         * the previous interval in place.
         */
        public Builder setPushIntervalTime(long intervalTime) {
            if (intervalTime > 0) {
                SHConstant.PUSH_INTERVAL_TIME = intervalTime;
            }
            return this;
        }


        /**
         * 日志版本
         */
        private Builder setLogVersion(String log_version) {
            this.log_version = log_version;
            return this;
        }

        /**
         * SDK版本
         */
        private Builder setSdkVersion(String sdk_version) {
            this.sdk_version = sdk_version;
            return this;
        }

        /**
         * App版本
         */
        public Builder setAppVersion(String app_version) {
            this.app_version = app_version;
            return this;
        }

        /**
         * 应用唯一ID码
         */
        public Builder setAppId(String app_id) {
            this.app_id = app_id;
            return this;
        }




        /**
         * SPM_A
         * SPM: A.b.c.d.e
         */
        public Builder setSpmACode(String spmA) {
            this.spmA = spmA;
            return this;
        }

        /**
         * app名称
         */
        public Builder setAppName(String app_name) {
            this.app_name = app_name;
            return this;
        }

        /**
         * 渠道id
         */

        public Builder setApp_distri_id(String app_distri_id) {
            this.app_distri_id = app_distri_id;
            return this;
        }

        /**
         * 将通过调用方赋值
         */
        public Builder setVstUserId(String vst_user_id) {
            this.vst_user_id = vst_user_id;
            return this;
        }


        /**
         * 事件打点入库时间间隔，默认为3000
         */
        public Builder setTime_insert(long time_insert){
            this.time_insert = time_insert;
            return this;
        }

        /**
         * 是否开启数据的本地缓存
         */
        public Builder setOpenEVBuffer(boolean openEVBuffer) {
            this.openEVBuffer = openEVBuffer;
            return this;
        }

        /**
         * 是否是Debug模式
         */
        public Builder setDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        /**
         * 设置SUV
         */
        public Builder setSUV(String suv) {
            // Also written immediately; if it is left empty, init fills it from
            // BuryUtils.storeSUV.
            DeviceInfoConfigure.SUV = suv;
            return this;
        }

        /**
         * 按当前配置初始化SHEventConfigure
         *
         * @see SHEventConfigure
         */
        public void init() {
            LogPrintUtils.v("SHEventConfigure.Builder#start()");
            // Both checks stop before anything is configured; a missing spmA is also shown to the
            // user as a short toast.
            if (application == null) {
                LogPrintUtils.e("SHEventConfigure.Builder#start() application: 不能为空!");
                return;
            }
            if (TextUtils.isEmpty(spmA)) {
                Toast.makeText(application, "Spm_A不能为空!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(DeviceInfoConfigure.SUV)) {
                DeviceInfoConfigure.SUV = BuryUtils.storeSUV(application);
            }
            //已授予定位权限时获取当前位置
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Both fine and coarse location must be granted, and below API 23 no request is
                // made. The result is stored in LocationUtil, where each event reads its
                // coordinates.
                if (application.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED && application.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    LocationUtil.getCurrentLocation(application,
                            new LocationUtil.LocationCallBack() {
                                // A failed lookup is ignored, leaving the coordinates as they
                                // were.
                                @Override
                                public void onFail(String failTips) {

                                }

                                @Override
                                public void onSuccess(Location location) {
                                    LocationUtil.setLATITUDE(String.valueOf(location.getLatitude()));
                                    LocationUtil.setLONGITUDE(String.valueOf(location.getLongitude()));

                                    LogPrintUtils.d("经度: " + location.getLongitude() + " 纬度: " + location.getLatitude());

                                }
                            }
                    );
                }

            }

            // This check comes after the location request, so another process may still start a
            // lookup but configures nothing.
            String processName = SHAPPUtils.getProcessName(application, android.os.Process.myPid());
            if (processName == null || !application.getPackageName().equals(processName)) {
                LogPrintUtils.e("SHEventConfigure.Builder#start() 初始化进程为:" + processName + " 不在主进程中!");
                return;
            }
            // These values must be in place before SHEventConfigure.init, which reads
            // isOpenEVBuffer and starts the timers.
            SHEventConfigure.isOpenEVBuffer = openEVBuffer;
            NetUrlConstants.setIsDebug(isDebug);
            CommonConfigureManager.setLogVersion(log_version);
            CommonConfigureManager.setSdkVersion(sdk_version);
            CommonConfigureManager.setAppVersion(app_version);
            CommonConfigureManager.setAppName(app_name);
            CommonConfigureManager.setAppId(app_id);
            CommonConfigureManager.setAppDistriID(app_distri_id);
            CommonConfigureManager.setVSTUserId(vst_user_id);
            CommonConfigureManager.setSpmA(spmA);
            SHEVTimer.setTimeInsert(time_insert);//设置入库频率
            SHEventConfigure.init(application);
            // The session id is set before the app-open event so that event carries it. These
            // steps run even when init returned early.
            setSessionID(BuryUtils.getSessionID());
            HashMap<String, String> aextMap = new HashMap<>();
            aextMap.put("type", "open");
            BuryPointBean buryPointBean = new BuryPointBean();
            // The open event has no page info, carries the default spm with zero B to E parts, and
            // has aext {"type":"open"}.
            buryPointBean.spm = SPMUtils.getDefaultSpm();
            SHEvent.event(SHConstant.CODE_OPEN_APP, buryPointBean, null, SHEvent.getAextJson(aextMap));
        }
    }
}
