/*
 * Installs itself as the process-wide default uncaught-exception handler. On a crash it builds a
 * text report of the thread name, time, exception and stack frames, then wraps it in JSON with the
 * app version. It saves that JSON through CrashUtil and passes the exception on to the handler
 * that was installed before. getInstance() and then init() must run before any crash is caught.
 * init() must run only once: a second call would save this handler as its own predecessor, so the
 * passed-on call would re-enter it.
 */
package com.sohu.shdataanalysis.crash;

import com.sohu.shdataanalysis.bean.CommonConfigure;
import com.sohu.shdataanalysis.utils.CrashUtil;
import com.sohu.shdataanalysis.utils.LogPrintUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Formats the crash time as year-month-day hour:minute:second in the default locale.
     */
    public SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Holds the handler found when init() ran; it stays null if none was set then.
     */
    public Thread.UncaughtExceptionHandler defaultCrashHandler;
    public static CrashHandler instance;

    /**
     * Lazily creates the single shared handler, checking again inside the class lock so concurrent
     * first calls build only one.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }


    public void init() {
        // The current default must be read before it is replaced below, or the earlier handler
        // would be lost.
        defaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();   //保存默认的异常处理器
        Thread.setDefaultUncaughtExceptionHandler(this);   //将默认的异常处理器重置
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        StringBuilder reason = new StringBuilder();
        reason.append("\n").append(" ThreadName--> ").append(t.getName()).append("\n");

        String currTime = format.format(new Date());
        reason.append(" Crash发生时间--> ").append(currTime).append("\n");

        //打印异常
        reason.append(e.toString()).append("\n");

        //打印堆栈
        StackTraceElement[] stackTraceElements = e.getStackTrace();
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            reason.append(stackTraceElement.toString()).append("\n");
        }

        //组装json
        JSONObject jsonObject = new JSONObject();
        // If a put throws, the report is still saved with whatever fields were set before the
        // failure.
        try {
            jsonObject.put("type", "crush");
            jsonObject.put("reason", reason.toString());
            jsonObject.put("app_version", CommonConfigure.APP_VERSION);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }


        //保存
        CrashUtil.saveCrashMsg(jsonObject.toString());
        LogPrintUtils.d("CrashHandler   jsonObject.toString()" + jsonObject.toString());




        // With no earlier handler the method ends after saving, so no further crash handling runs.
        if (null == defaultCrashHandler) {
            LogPrintUtils.d("CrashHandler   uncaughtException()    null == defaultCrashHandler");
            return;
        }

        ///将异常再传递下去
        defaultCrashHandler.uncaughtException(t, e);

    }




}
