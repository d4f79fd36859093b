/*
 * Sets up monitoring of main-thread blocking once per process. Builder collects the threshold,
 * stack-sampling interval, monitor mode, logging flag and callback. initialize builds the single
 * AnrManager from it under double-checked locking. The private constructor clamps the values and
 * writes them into the static Config. It then creates a StackTraceCollector, hands it with the
 * callback to a BlockHandler, and attaches either a UILooperObserver or an FPSFrameCallBack posted
 * to the Choreographer. The instance holds no fields of its own; the work is done by the observers
 * it starts.
 */
package com.sohu.shdataanalysis.anr;

import android.content.Context;
import android.view.Choreographer;

import com.sohu.shdataanalysis.anr.collector.Collector;
import com.sohu.shdataanalysis.anr.collector.StackTraceCollector;
import com.sohu.shdataanalysis.anr.observer.BlockHandler;
import com.sohu.shdataanalysis.anr.observer.FPSFrameCallBack;
import com.sohu.shdataanalysis.anr.observer.UILooperObserver;

/**
 * ANR监控
 */
public class AnrManager {
    /**
     * 默认监控时间阈值
     */
    public final static long DEFAULT_THRESHOLD_TIME = 3000;
    /**
     * 最小监控时间阈值
     */
    public final static long MIN_THRESHOLD_TIME = 1000;
    /**
     * 最大监控时间阈值
     */
    public final static long MAX_THRESHOLD_TIME = 5000;
    /**
     * 默认采集堆栈信息间隔
     */
    public final static long DEFAULT_COLLECT_INTERVAL = 1000;
    /**
     * 最大堆栈采集间隔
     */
    public final static long MAX_COLLECT_INTERVAL = 2000;

    /**
     * 最小堆栈采集间隔
     */
    public final static long MIN_COLLECT_INTERVAL = 500;

    public static AnrManager mAnrManager;

    /**
     * 默认监控模式
     */
    public static MonitorMode DEFAULT_MODE = MonitorMode.LOOPER;

    //UI 监控模式
    public enum MonitorMode {
        // 使用Looper方式监控
        LOOPER(0),
        // 使用帧回调监控
        FRAME(1);

        /**
         * Numeric code of each mode; the constructor compares the enum constants directly and does
         * not read it.
         */
        public int value = 0;

        MonitorMode(int value) {
            this.value = value;
        }
    }

    //阻塞回调
    public interface AnrCallback {

        // 发生阻塞
        void onBlockOccurs(String[] stackTraceInfos, String stackTrace, long... params);

    }

    private AnrManager(Context context, long thresholdTime,
                       long collectInterval, MonitorMode mode, boolean isLogEnable, AnrCallback callback) {
        // Clamps the threshold into 1000 to 5000 ms, so 300 becomes 1000 and 8000 becomes 5000;
        // the interval is clamped the same way into 500 to 2000 ms.
        thresholdTime = Math.max(thresholdTime, MIN_THRESHOLD_TIME);
        thresholdTime = Math.min(thresholdTime, MAX_THRESHOLD_TIME);
        collectInterval = Math.max(collectInterval, MIN_COLLECT_INTERVAL);
        collectInterval = Math.min(collectInterval, MAX_COLLECT_INTERVAL);
        // These are static, so they apply to every reader of Config, and a later setLoggingEnabled
        // call overrides the builder's flag.
        Config.LOG_ENABLED = isLogEnable;
        Config.THRESHOLD_TIME = thresholdTime;
        Collector collector = new StackTraceCollector(collectInterval);
        BlockHandler blockHandler = new BlockHandler(context, collector, callback);
        // If the mode is neither constant, for example null, no observer is attached and nothing
        // is monitored.
        if (mode == MonitorMode.LOOPER) {
            new UILooperObserver(blockHandler);
        } else if (mode == MonitorMode.FRAME) {
            FPSFrameCallBack frameCallback = new FPSFrameCallBack(context, blockHandler);
            // postFrameCallback fires only for the next frame, so any continued monitoring depends
            // on the callback posting itself again.
            Choreographer.getInstance().postFrameCallback(frameCallback);
        }
    }

    /**
     * Uses all Builder defaults: a 3000 ms threshold, a 1000 ms interval, LOOPER mode, logging on
     * and no callback.
     */
    public static void initialize(Context context) {
        Builder builder = new Builder(context);
        AnrManager.initialize(builder);
    }

    /**
     * Only the first call builds; any later builder, whatever its settings, is ignored.
     */
    public static void initialize(Builder builder) {
        if (mAnrManager == null) {
            synchronized (AnrManager.class) {
                if (mAnrManager == null) {
                    mAnrManager = builder.build();
                }
            }
        }
    }

    /**
     * 设置日志
     */
    public static void setLoggingEnabled(boolean isLogEnable) {
        // A call made before initialize is overwritten by the builder's flag when the constructor
        // runs.
        Config.LOG_ENABLED = isLogEnable;
    }


    /**
     * The setters only store raw values and return the builder for chaining; range checks happen
     * only in the AnrManager constructor.
     */
    public static class Builder {

        //监控阈值
        public long mThresholdTime = DEFAULT_THRESHOLD_TIME;
        //堆栈信息采集间隔
        public long mCollectInterval = DEFAULT_COLLECT_INTERVAL;
        public Context mContext;
        //监控模式
        public MonitorMode mMonitorMode = DEFAULT_MODE;
        //是否支持日志
        public boolean loggingEnabled = true;
        //回调
        public AnrCallback mCallback;

        public Builder(Context context) {
            mContext = context;
        }

        public AnrManager build() {
            return new AnrManager(mContext, mThresholdTime, mCollectInterval, mMonitorMode, loggingEnabled, mCallback);
        }

        public Builder callback(AnrCallback mCallback) {
            this.mCallback = mCallback;
            return this;
        }



        public Builder collectInterval(long mCollectInterval) {
            this.mCollectInterval = mCollectInterval;
            return this;
        }



        public Builder loggingEnabled(boolean loggingEnabled) {
            this.loggingEnabled = loggingEnabled;
            return this;
        }


        public Builder monitorMode(MonitorMode mMonitorMode) {
            this.mMonitorMode = mMonitorMode;
            return this;
        }

        public Builder thresholdTime(long mThresholdTime) {
            this.mThresholdTime = mThresholdTime;
            return this;
        }
    }

}
