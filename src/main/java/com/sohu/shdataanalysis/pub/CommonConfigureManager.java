/*
 * Fills the static fields of CommonConfigure that describe the app and user. The set methods
 * overwrite a field directly. Most context-based get methods read from PackageManager only while
 * the field is empty, so a value set earlier wins. getAPPDistriID is the exception: it always
 * overwrites. init runs the log version, name, id and version lookups, then always refreshes IP
 * and carrier.
 */
package com.sohu.shdataanalysis.pub;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sohu.shdataanalysis.bean.CommonConfigure;
import com.sohu.shdataanalysis.utils.IPUtils;
import com.sohu.shdataanalysis.utils.LogPrintUtils;
import com.sohu.shdataanalysis.utils.SHAPPUtils;

public class CommonConfigureManager
{
    /**
     * Separate from CommonConfigure.LOG_VERSION. setLogVersion changes only this field, which
     * reaches CommonConfigure only when init passes it to getLogVersion, so it must be called
     * before init.
     */
    public static String LOG_VERSION = "1.0.1";
    public static final String KEY_USER_ID = "user_id";

    public static void setSpmA(String spmA)
    {
        CommonConfigure.SPM_A = spmA;
    }

    public static void setSdkVersion(String appSdkVersion)
    {
        CommonConfigure.SDK_VERSION = appSdkVersion;
    }

    public static void setAppName(String appName)
    {
        CommonConfigure.APP_NAME = appName;
    }

    public static void setAppId(String appId)
    {
        CommonConfigure.APP_ID = appId;
    }

    public static void setVSTUserId(String vstUserId)
    {
        CommonConfigure.VST_USER_ID = vstUserId;
    }

    /**
     * Sets the id to an empty string rather than null.
     */
    public static void clearUserId()
    {
        CommonConfigure.VST_USER_ID = "";
    }

    public static void setAppVersion(String appVersion)
    {
        CommonConfigure.APP_VERSION = appVersion;
    }

    public static void setAppDistriID(String appDistriId)
    {
        CommonConfigure.APP_DISTRI_ID = appDistriId;
    }

    public static void getAPPName(Context context)
    {
        if (null == context)
        {
            LogPrintUtils.e("CommonConfigureManager  getAPPName() context==null");
            return;
        }
        // Skips the lookup once a name exists, for example one given through setAppName before
        // init.
        if (!TextUtils.isEmpty(CommonConfigure.APP_NAME))
        {
            return;
        }
        PackageManager localPackageManager = context.getPackageManager();
        try
        {
            PackageInfo localPackageInfo = localPackageManager.getPackageInfo(context.getPackageName(), 0);
            // The label as the launcher shows it: a string resource or a literal one.
            CommonConfigure.APP_NAME = localPackageInfo.applicationInfo.loadLabel(localPackageManager).toString();
        } catch (PackageManager.NameNotFoundException localNameNotFoundException)
        {
            localNameNotFoundException.printStackTrace();
        }
    }

    public static void getAPPID(Context context)
    {
        if (null == context)
        {
            LogPrintUtils.e("CommonConfigureManager  getAPPID() context==null");
            return;
        }
        if (!TextUtils.isEmpty(CommonConfigure.APP_ID))
        {
            return;
        }
        PackageManager localPackageManager = context.getPackageManager();
        try
        {
            PackageInfo localPackageInfo = localPackageManager.getPackageInfo(context.getPackageName(), 0);
            // For the app's own package this equals context.getPackageName().
            CommonConfigure.APP_ID = localPackageInfo.packageName;
        } catch (PackageManager.NameNotFoundException localNameNotFoundException)
        {
            localNameNotFoundException.printStackTrace();
        }
    }

    public static void getAPPVersion(Context context)
    {
        if (null == context)
        {
            LogPrintUtils.e("CommonConfigureManager  getAPPVersion() context==null");
            return;
        }
        if (!TextUtils.isEmpty(CommonConfigure.APP_VERSION))
        {
            return;
        }
        PackageManager localPackageManager = context.getPackageManager();
        try
        {
            PackageInfo localPackageInfo = localPackageManager.getPackageInfo(context.getPackageName(), 0);
            // versionName is null when the manifest declares none, and the field then stays empty
            // for the next call to retry.
            CommonConfigure.APP_VERSION = localPackageInfo.versionName;
        } catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }

    /**
     * An empty or null argument is logged and ignored, so the previous CommonConfigure.LOG_VERSION
     * is kept.
     */
    public static void getLogVersion(String logVersion)
    {
        if (TextUtils.isEmpty(logVersion))
        {
            LogPrintUtils.e("CommonConfigureManager  getLogVersion() log_version==null");
            return;
        }
        CommonConfigure.LOG_VERSION = logVersion;
    }

    /**
     * GET_META_DATA is needed for metaData to be filled. Unlike the
     * other getters, this overwrites APP_DISTRI_ID even when it is already set. If metaData is
     * absent, the exception is caught and the field stays unchanged.
     */
    public static void getAPPDistriID(Context context)
    {
        if (null == context)
        {
            LogPrintUtils.e("CommonConfigureManager  getAPPDistriID() context==null");
            return;
        }
        try
        {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null)
            {
                CommonConfigure.APP_DISTRI_ID = applicationInfo.metaData.getString("UMENG_CHANNEL");
            }
        } catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }

    public static void init(Context context)
    {
        if (null == context)
        {
            LogPrintUtils.e("CommonConfigureManager  init() context==null");
            return;
        }
        // getAPPDistriID is not part of this sequence, so the distribution id is filled only by
        // setAppDistriID or a separate call.
        getLogVersion(LOG_VERSION);
        getAPPName(context);
        getAPPID(context);
        getAPPVersion(context);
        CommonConfigure.VST_IP = IPUtils.getHostIP();
        // The carrier is read through the context held by SHEventConfigure, not the argument
        // passed to init.
        CommonConfigure.CARRIER = SHAPPUtils.getCarrier(SHEventConfigure.getContext());
    }

    public static void setLogVersion(String version)
    {
        LOG_VERSION = version;
    }
}
