/*
 * Gives a one-shot guess of whether the app runs in an emulator. with builds a detector for a
 * context, and detectSimple checks build fields, device files and the network operator name, then
 * reports the result to the listener.
 */
package com.sohu.shdataanalysis.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;

/**
 * A light emulator check: build properties, the emulator's qemu files and its operator name.
 */
public class EmulatorDetector {

    public interface OnEmulatorDetectorListener {
        void onResult(boolean isEmulator);
    }

    private final Context context;

    private EmulatorDetector(Context context) {
        this.context = context;
    }

    public static EmulatorDetector with(Context context) {
        return new EmulatorDetector(context);
    }

    public void detectSimple(OnEmulatorDetectorListener listener) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Any single match counts. The checks short-circuit left to right, so the file and
        // telephony checks run only when no build field matched.
        boolean emulator = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk")
                || new File("/dev/qemu_pipe").exists()
                || new File("/dev/socket/qemud").exists()
                || (tm != null && "android".equalsIgnoreCase(tm.getNetworkOperatorName()));
        // Called synchronously on the caller's thread, before detectSimple returns.
        listener.onResult(emulator);
    }
}
