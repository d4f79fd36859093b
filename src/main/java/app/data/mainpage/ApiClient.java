/*
 * Builds one shared OkHttp client and Retrofit instance when the class loads, and hands out
 * service proxies from them. Each request passes through the interceptors in the order they are
 * added: logging, device and user headers, device and app query parameters, timing, and finally an
 * optional server override read from a system property. The "udid" value is worked out on the
 * first request and kept in UdidCache.udid, so later requests reuse it. The application context
 * and AppUtils.prefs must be usable by the time the first request runs.
 */
package app.data.mainpage;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zenravan.yunyu.MamaApplication;
import com.zenravan.yunyu.module.login.bean.response.UserInfo;

import app.babyinfo.BabyInfoUtils;
import app.device.UdidCache;
import app.device.UdidSaveTask;
import app.gson.NullSafeAdapterFactory;
import app.login.listener.CoroutineUtils;
import app.util.AppUtils;
import app.util.LogUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.TypeAdapterFactory;

import androidx.core.content.SharedPreferencesKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import net.jalvovia.scalar.ScalarConverterFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {
    /**
     * Shared instance through which callers reach create; the HTTP state itself lives in the
     * static fields below.
     */
    public static final ApiClient instance = new ApiClient();
    /**
     * Shared by Retrofit for every call, so all services get the same interceptors and 15-second
     * timeouts.
     */
    public static final OkHttpClient client;
    public static final Retrofit.Builder retrofitBuilder;
    /**
     * Set by the static block, so it is non-null once the class has loaded without error.
     */
    public static final Retrofit retrofit;

    /**
     * Adds a "deviceId" header to every request, and a "userId" header only while CoroutineUtils
     * reports a login.
     */
    public static final class CommonParamsInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) {
            try {
                Interceptor.Chain chain2 = chain;
                Request request = chain2.request();
                // Throwing null raises a NullPointerException.
                if (request == null) {
                    throw null;
                }
                Request.Builder requestBuilder = request.newBuilder();
                // Request.Builder.header replaces any existing value with the same name instead of
                // adding a second one.
                requestBuilder.header("deviceId", BabyInfoUtils.getDeviceId());
                if (CoroutineUtils.isLogin()) {
                    UserInfo userInfo = CoroutineUtils.getUserInfo();
                    // If the user is logged in but has no UserInfo, the header is still sent, with
                    // an empty value.
                    String userId = "";
                    if (userInfo != null) {
                        userId = userInfo.userId;
                    }
                    requestBuilder.header("userId", userId);
                }
                Response response = chain2.proceed(requestBuilder.build());
                Intrinsics.checkExpressionValueIsNotNull(response, "chain.proceed(request)");
                return response;
            } catch (Throwable t) {
                // Checked exceptions from proceed, such as IOException, reach OkHttp unchanged
                // instead of being wrapped.
                throw rethrow(t);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T) t;
        }
    }

    /**
     * Rewrites each request URL by appending udid, versionCode, versionName, size, deviceModel,
     * brand and system_version query parameters. It keeps the method, body and headers.
     */
    public static final class DeviceInfoInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) {
            try {
                Interceptor.Chain chain2 = chain;
                Request request = chain2.request();
                HttpUrl.Builder urlBuilder = request.url().newBuilder();
                String udid = UdidCache.udid;
                // Only the first request in a process, or any request that runs before the cache
                // is set, computes the id.
                if (udid == null) {
                    String channel = "";
                    try {
                        MamaApplication companion = MamaApplication.Companion;
                        PackageManager packageManager = MamaApplication.getAppContext().getPackageManager();
                        MamaApplication companion2 = MamaApplication.Companion;
                        String packageName = MamaApplication.getAppContext().getPackageName();
                        Intrinsics.checkExpressionValueIsNotNull(packageName, "MamaApplication.context.packageName");
                        // 128 is PackageManager.GET_META_DATA; without it metaData would not be
                        // filled in.
                        ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 128);
                        if (appInfo != null) {
                            // If the package is not found, channel stays "" and android_id is
                            // tried.
                            channel = appInfo.metaData.getString("APP_CHANNEL");
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        LogUtils.logWarning("GlobalUtil", e.getMessage(), e);
                    }

                    // android_id where usable, otherwise a stored or newly generated UUID
                    String aId;
                    resolved: {
                        // The channels "google" and "samsung" skip android_id and go straight to
                        // the stored or generated UUID. Any other channel, including "", tries
                        // android_id first.
                        if (!Intrinsics.areEqual("google", channel) && !Intrinsics.areEqual("samsung", channel)) {
                            try {
                                aId = Settings.Secure.getString(MamaApplication.getAppContext().getContentResolver(), "android_id");
                            } catch (Exception e2) {
                                LogUtils.logWarning("GlobalUtil", "get android_id with error", e2);
                                aId = null;
                            }
                            // An android_id that is empty or 255 or more characters long falls
                            // through to the UUID path. break leaves the labelled block with aId
                            // kept.
                            if (!TextUtils.isEmpty(aId) && aId.length() < 255) {
                                break resolved;
                            }
                        }
                        // ObjectRef holds the value so that UdidSaveTask can read it when the
                        // editor block runs.
                        Ref.ObjectRef<String> udid2 = new Ref.ObjectRef<>();
                        // A UUID saved earlier under "uuid" is reused, so the value stays the same
                        // across launches; one request at a time makes and saves it.
                        synchronized (UdidCache.class) {
                        udid2.element = AppUtils.prefs.getString("uuid", "");
                        if (TextUtils.isEmpty((String) udid2.element)) {
                            CharSequence uuid = UUID.randomUUID().toString();
                            Intrinsics.checkExpressionValueIsNotNull(uuid, "UUID.randomUUID().toString()");
                            // For example, "123e4567-e89b-12d3-a456-426614174000" becomes
                            // "123E4567E89B12D3A456426614174000", 32 upper-case hex characters.
                            String sb2 = uuid.toString().replace("-", "");
                            Locale locale = Locale.getDefault();
                            Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
                            String ecodingName = sb2.toUpperCase(locale);
                            Intrinsics.checkExpressionValueIsNotNull(ecodingName, "(this as java.lang.String).toUpperCase(locale)");
                            udid2.element = ecodingName;
                            // commit=false makes the editor use apply(), so the write is
                            // asynchronous; the value is used at once from udid2.
                            SharedPreferencesKt.edit(AppUtils.prefs, false, new UdidSaveTask(udid2));
                        }
                        }
                        aId = (String) udid2.element;
                    }
                    // Cached for the rest of the process, so the preferences and android_id are
                    // not read again.
                    UdidCache.udid = aId;
                    udid = String.valueOf(aId);
                }
                urlBuilder.addQueryParameter("udid", udid);
                // versionCode and versionName are fixed here, not read from the package info; the
                // code goes out as its decimal string.
                long versionCode = 2008201135L;
                urlBuilder.addQueryParameter("versionCode", String.valueOf(versionCode));
                urlBuilder.addQueryParameter("versionName", "1.0.0");
                MamaApplication companion3 = MamaApplication.Companion;
                Resources resouce = MamaApplication.getAppContext().getResources();
                Intrinsics.checkExpressionValueIsNotNull(resouce, "MamaApplication.context.resources");
                DisplayMetrics metric = resouce.getDisplayMetrics();
                // For example, a 1080 by 2340 pixel display gives "1080X2340", with a capital X.
                urlBuilder.addQueryParameter("size", metric.widthPixels + "X" + metric.heightPixels);
                String model = Build.MODEL;
                // An empty model or brand becomes "unknown", so each of these parameters always
                // has a value.
                if (TextUtils.isEmpty(model)) {
                    model = "unknown";
                }
                Intrinsics.checkExpressionValueIsNotNull(model, "deviceModel");
                urlBuilder.addQueryParameter("deviceModel", model);
                String brand = Build.BRAND;
                if (TextUtils.isEmpty(brand)) {
                    brand = "unknown";
                }
                Intrinsics.checkExpressionValueIsNotNull(brand, "deviceBrand");
                Locale locale = Locale.getDefault();
                Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
                // Lower-cased with the default locale, so "ABC" is sent as "abc".
                String encodingNameString = brand.toLowerCase(locale);
                Intrinsics.checkExpressionValueIsNotNull(encodingNameString, "(this as java.lang.String).toLowerCase(locale)");
                urlBuilder.addQueryParameter("brand", encodingNameString);
                // This is the API level number, such as "30", not the release name.
                String sdkNumString = String.valueOf(Build.VERSION.SDK_INT);
                urlBuilder.addQueryParameter("system_version", sdkNumString);
                HttpUrl url = urlBuilder.build();
                // A builder made from the original request keeps its headers, including those from
                // CommonParamsInterceptor; only the URL changes.
                Request.Builder str = request.newBuilder();
                str.url(url);
                str.method(request.method(), request.body());
                Response response = chain2.proceed(str.build());
                Intrinsics.checkExpressionValueIsNotNull(response, "chain.proceed(request)");
                return response;
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T) t;
        }
    }

    /**
     * Times the rest of the chain with nanoTime. Because it is added first, the time covers every
     * later interceptor and the network.
     */
    public static final class LoggingInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Interceptor.Chain realChain = chain;
            Request request = realChain.request();
            long t1 = System.nanoTime();
            // log text is built but not output
            StringBuilder sb = new StringBuilder();
            sb.append("Sending request: ");
            sb.append(request.url());
            sb.append(" \n ");
            sb.append(request.headers());
            sb.toString();
            Response response = realChain.proceed(request);
            long t2 = System.nanoTime();
            sb = new StringBuilder();
            sb.append("Received response for  ");
            sb.append(response.request().url());
            sb.append(" in ");
            // Nanoseconds are divided by one million to give milliseconds, so 2,500,000 ns is
            // shown as 2.5.
            sb.append(((double) (t2 - t1)) / 1000000.0d);
            sb.append(" ms\n");
            sb.append(response.headers());
            sb.toString();
            Intrinsics.checkExpressionValueIsNotNull(response, "response");
            return response;
        }
    }

    /**
     * While the system property "yunyu.server" is set (e.g. http://127.0.0.1:18090, the stand-in
     * server), each request keeps its path and query and goes to that scheme, host and port; without
     * it the code's own addresses stay.
     */
    public static final class ServerSettingInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            String server = System.getProperty("yunyu.server");
            if (server == null) {
                return chain.proceed(request);
            }
            // HttpUrl.get throws IllegalArgumentException for a malformed property value, and the
            // request then fails with it.
            HttpUrl target = HttpUrl.get(server);
            // target.port() returns the scheme's default port when the property names none, 80 for
            // http and 443 for https. So an https request on port 443, redirected to an http value
            // with port 8080, keeps its path and query but goes out as http on 8080.
            HttpUrl url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    }

    static {
        // Each interceptor's proceed call hands the request to the next one, so their order here
        // is the order every request follows.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new ApiClient.LoggingInterceptor());
        builder.addInterceptor(new ApiClient.CommonParamsInterceptor());
        builder.addInterceptor(new ApiClient.DeviceInfoInterceptor());
        // Placed after DeviceInfoInterceptor, so its start-time key is the URL that already has
        // the added query parameters.
        builder.addInterceptor(new TimingInterceptor());
        // Added after them all, so each of them sees the code's own address.
        builder.addInterceptor(new ApiClient.ServerSettingInterceptor());
        // 15000 ms, that is 15 seconds, for each of connect, read and write.
        builder.connectTimeout(15000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(15000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(15000L, TimeUnit.MILLISECONDS);
        client = builder.build();
        Retrofit.Builder builder2 = new Retrofit.Builder();
        // the base URL has to end in a slash
        Objects.requireNonNull("https://api.example/", "baseUrl == null");
        HttpUrl baseUrl = HttpUrl.get("https://api.example/");
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        List<String> pathSegments = baseUrl.pathSegments();
        // A path of "/v1" has the segments ["v1"] and is rejected. "/v1/" gives ["v1", ""] and
        // passes.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        builder2.baseUrl(baseUrl);
        // use okhttp client to request
        OkHttpClient okHttpClient = client;
        Objects.requireNonNull(okHttpClient, "client == null");
        Objects.requireNonNull(okHttpClient, "factory == null");
        builder2.client(okHttpClient);
        // Retrofit asks the converter factories in the order they were added, so the scalar
        // factory gets the first chance and Gson handles whatever it declines.
        ScalarConverterFactory scalarFactory = new ScalarConverterFactory();
        List<Converter.Factory> converterFactories = builder2.converterFactories();
        Objects.requireNonNull(scalarFactory, "factory == null");
        converterFactories.add(scalarFactory);
        // use custom Gson instance
        LongSerializationPolicy longSerializationPolicy = LongSerializationPolicy.DEFAULT;
        FieldNamingPolicy fieldNamingPolicy = FieldNamingPolicy.IDENTITY;
        Map instanceCreators = new HashMap();
        boolean _serializeNulls = false;
        boolean _complexMapKeySerialization = false;
        boolean _generateNonExecutableJson = false;
        boolean _escapeHtmlChars = true;
        boolean _prettyPrinting = false;
        boolean _lenient = false;
        boolean _serializeSpecialFloatingPointValues = false;
        List<TypeAdapterFactory> _factories = new ArrayList<>();
        List<TypeAdapterFactory> _hierarchyFactories = new ArrayList<>();
        // The only factory added; the builder call below relies on it being at index 0.
        _factories.add(new NullSafeAdapterFactory());
        List<TypeAdapterFactory> list = new ArrayList<>(_hierarchyFactories.size() + _factories.size() + 3);
        list.addAll(_factories);
        Collections.reverse(list);
        List list2 = new ArrayList(_hierarchyFactories);
        Collections.reverse(list2);
        list.addAll(list2);
        // GsonBuilder does the above itself; the flags above are its defaults.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(fieldNamingPolicy).setLongSerializationPolicy(longSerializationPolicy).registerTypeAdapterFactory(_factories.get(0)).create();
        // Wraps the Gson configured above, so JSON bodies use identity field names and
        // NullSafeAdapterFactory.
        GsonConverterFactory gsonFactory = GsonConverterFactory.create(gson);
        Objects.requireNonNull(gsonFactory, "factory == null");
        converterFactories.add(gsonFactory);
        retrofitBuilder = builder2;
        // assemble the Retrofit instance from the builder
        retrofit = retrofitBuilder.build();
    }


    /**
     * Rejects classes, and interfaces that extend other interfaces, with IllegalArgumentException
     * before asking Retrofit for a proxy.
     */
    public final <T> T create(Class<T> service) {
        Retrofit retrofit = ApiClient.retrofit;
        // Throwing null raises a NullPointerException if the static block did not set retrofit.
        if (retrofit == null) {
            throw null;
        }
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
        return retrofit.create(service);
    }
}
