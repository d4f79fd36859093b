/*
 * Holds the login screen's view and a LoginApi built from the shared Retrofit client, and builds a
 * map of device fields. The callbacks in this package read view and api from it.
 */
package app.login.callback;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.babyinfo.BabyInfoUtils;
import app.login.view.LoginView;
import app.data.mainpage.ApiClient;
import app.network.api.LoginApi;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class LoginPresenter {
    /**
     * Not final and may be null; the callbacks that use it check for null first.
     */
    public LoginView view;
    public final LoginApi api;

    public LoginPresenter(LoginView view) {
        this.view = view;
        // The callbacks touch the screen: they run on the main thread (Retrofit does so only where it finds Dalvik).
        this.api = ApiClient.retrofit.newBuilder().callbackExecutor(new Handler(Looper.getMainLooper())::post).build().create(LoginApi.class);
    }

    /**
     * 构建设备参数
     */
    public final Map<String, String> deviceParams() {
        // LinkedHashMap keeps the order suv, brand, appVersion, os; appVersion is a fixed string
        // here.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("suv", BabyInfoUtils.getDeviceId());
        String brand = Build.BRAND;
        Intrinsics.checkExpressionValueIsNotNull(brand, "Build.BRAND");
        params.put("brand", brand);
        params.put("appVersion", "0.3.2");
        params.put("os", "android");
        return params;
    }
}
