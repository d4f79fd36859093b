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

import d.e.b.a0;
import d.e.b.c0.o_2;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import n.o.b.d_2;

import p.t;
import p.u;
import p.x;

import s.e0;
import s.f0;
import s.j0;

/**
 * Builds one OkHttp client and one Retrofit instance when the class loads. create() turns API
 * interfaces into proxies backed by them.
 */
public final class ApiClient {
    public static final ApiClient instance = new ApiClient();
    public static final x client;
    public static final f0.a retrofitBuilder;
    public static final f0 retrofit;

    /**
     * Adds deviceId to every request, and userId only while CoroutineUtils reports a logged-in
     * user.
     */
    public static final class CommonParamsInterceptor implements u {

        @Override
        public p.e0 a(u.a chain) {
            try {
                p.j0.f.f chain2 = (p.j0.f.f) chain;
                p.a0 request = chain2.f;
                if (request == null) {
                    throw null;
                }
                p.a0.a requestBuilder = new p.a0.a(request);
                requestBuilder.b("deviceId", BabyInfoUtils.getDeviceId());
                if (CoroutineUtils.isLogin()) {
                    UserInfo userInfo = CoroutineUtils.getUserInfo();
                    // A logged-in user without user info still sends userId, as an empty string.
                    String userId = "";
                    if (userInfo != null) {
                        userId = userInfo.userId;
                    }
                    requestBuilder.b("userId", userId);
                }
                p.e0 response = chain2.b(requestBuilder.a(), chain2.b, chain2.c, chain2.d_4);
                d_2.b(response, "chain.proceed(request)");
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
     * Appends udid, version, screen size, model, brand and SDK level as query values on the
     * request URL.
     */
    public static final class DeviceInfoInterceptor implements u {

        @Override
        public p.e0 a(u.a chain) {
            try {
                p.j0.f.f chain2 = (p.j0.f.f) chain;
                p.a0 request = chain2.f;
                t.a urlBuilder = request.a_4.k();
                // The udid is worked out once and then reused from UdidCache.udid for later
                // requests.
                String udid = UdidCache.udid;
                if (udid == null) {
                    String channel = "";
                    try {
                        MamaApplication companion = MamaApplication.Companion;
                        PackageManager packageManager = MamaApplication.getAppContext().getPackageManager();
                        MamaApplication companion2 = MamaApplication.Companion;
                        String packageName = MamaApplication.getAppContext().getPackageName();
                        d_2.b(packageName, "MamaApplication.context.packageName");
                        // 128 is GET_META_DATA. Without it metaData is not filled in, and
                        // APP_CHANNEL cannot be read.
                        ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 128);
                        if (appInfo != null) {
                            channel = appInfo.metaData.getString("APP_CHANNEL");
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // If the package is not found, channel stays empty, so android_id is
                        // tried.
                        LogUtils.logWarning("GlobalUtil", e.getMessage(), e);
                    }

                    // android_id where usable, otherwise a stored or newly generated UUID
                    String aId;
                    resolved: {
                        // For the "google" and "samsung" channels android_id is never read; they
                        // always use the stored or generated UUID.
                        if (!d_2.a("google", channel) && !d_2.a("samsung", channel)) {
                            try {
                                aId = Settings.Secure.getString(MamaApplication.getAppContext().getContentResolver(), "android_id");
                            } catch (Exception e2) {
                                // A failure to read android_id is logged and treated like having
                                // no id.
                                LogUtils.logWarning("GlobalUtil", "get android_id with error", e2);
                                aId = null;
                            }
                            // android_id is kept only when non-empty and shorter than 255
                            // characters; anything else falls through to the UUID.
                            if (!TextUtils.isEmpty(aId) && aId.length() < 255) {
                                break resolved;
                            }
                        }
                        n.o.b.g udid2 = new n.o.b.g<>();
                        // A UUID saved earlier under "uuid" is reused, so the value stays the same
                        // across launches.
                        udid2.a = AppUtils.prefs.getString("uuid", "");
                        if (TextUtils.isEmpty((String) udid2.a)) {
                            // A fresh UUID loses its dashes and is uppercased: 36 characters in
                            // 8-4-4-4-12 groups become 32 hex characters.
                            CharSequence uuid = UUID.randomUUID().toString();
                            d_2.b(uuid, "UUID.randomUUID().toString()");
                            List delimiters = CoroutineUtils.asList(new String[]{"-"});
                            String str = "";
                            int i = 0;
                            n.r.b<n.q.c> ranges = new n.s.a(uuid, 0, 0, (n.o.a.c) new n.s.f(delimiters, false));
                            StringBuilder sb = new StringBuilder();
                            sb.append(str);
                            Iterator<n.q.c> iterator = ranges.iterator();
                            while (iterator.hasNext()) {
                                n.q.a range = iterator.next();
                                String it = uuid.subSequence(range.a, range.b_3 + 1).toString();
                                if (++i > 1) {
                                    sb.append(str);
                                }
                                if (1 == 0) {
                                    if ((Object) it instanceof Character) {
                                        sb.append(((Character) (Object) it).charValue());
                                        continue;
                                    }
                                    it = String.valueOf(it);
                                }
                                sb.append(it);
                            }
                            sb.append(str);
                            String sb2 = sb.toString();
                            d_2.b(sb2, "joinTo(StringBuilder(), \u2026ed, transform).toString()");
                            Locale locale = Locale.getDefault();
                            d_2.b(locale, "Locale.getDefault()");
                            String ecodingName = sb2.toUpperCase(locale);
                            d_2.b(ecodingName, "(this as java.lang.String).toUpperCase(locale)");
                            udid2.a = ecodingName;
                            // The new value is handed to UdidSaveTask along with the shared
                            // preferences.
                            k.a.a.a.g.i.I(AppUtils.prefs, new UdidSaveTask(udid2));
                        }
                        aId = (String) udid2.a;
                    }
                    UdidCache.udid = aId;
                    udid = String.valueOf(aId);
                }
                urlBuilder.a("udid", udid);
                // Version values are fixed literals here, not read from the installed package.
                long versionCode = 2008201135L;
                urlBuilder.a("versionCode", String.valueOf(versionCode));
                urlBuilder.a("versionName", "1.0.0");
                MamaApplication companion3 = MamaApplication.Companion;
                Resources resouce = MamaApplication.getAppContext().getResources();
                d_2.b(resouce, "MamaApplication.context.resources");
                DisplayMetrics metric = resouce.getDisplayMetrics();
                // Width and height in pixels joined by "X", so 1080 by 2340 gives "1080X2340".
                urlBuilder.a("size", metric.widthPixels + "X" + metric.heightPixels);
                String model = Build.MODEL;
                // An empty or null model is sent as "unknown"; the same holds for brand below.
                if (TextUtils.isEmpty(model)) {
                    model = "unknown";
                }
                d_2.b(model, "deviceModel");
                urlBuilder.a("deviceModel", model);
                String brand = Build.BRAND;
                if (TextUtils.isEmpty(brand)) {
                    brand = "unknown";
                }
                d_2.b(brand, "deviceBrand");
                Locale locale = Locale.getDefault();
                d_2.b(locale, "Locale.getDefault()");
                // Lowercasing uses the default locale, so results can vary: under a Turkish locale
                // "I" becomes a dotless "ı".
                String encodingNameString = brand.toLowerCase(locale);
                d_2.b(encodingNameString, "(this as java.lang.String).toLowerCase(locale)");
                urlBuilder.a("brand", encodingNameString);
                String sdkNumString = String.valueOf(Build.VERSION.SDK_INT);
                urlBuilder.a("system_version", sdkNumString);
                t url = urlBuilder.b();
                p.a0.a str = new p.a0.a(request);
                str.e(url);
                str.c(request.b_3, request.d_4);
                p.e0 response = chain2.b(str.a(), chain2.b, chain2.c, chain2.d_4);
                d_2.b(response, "chain.proceed(request)");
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

    public static final class LoggingInterceptor implements u {

        @Override
        public p.e0 a(u.a chain) throws IOException {
            p.j0.f.f realChain = (p.j0.f.f) chain;
            p.a0 request = realChain.f;
            // Duration is the nanoTime difference divided by 1,000,000, so 2,500,000 ns shows as
            // 2.5 ms.
            long t1 = System.nanoTime();
            // log text is built but not output
            StringBuilder sb = new StringBuilder();
            sb.append("Sending request: ");
            sb.append(request.a_4);
            sb.append(" \n ");
            sb.append(request.c_3);
            sb.toString();
            p.e0 response = realChain.b(request, realChain.b, realChain.c, realChain.d_4);
            long t2 = System.nanoTime();
            sb = new StringBuilder();
            sb.append("Received response for  ");
            sb.append(response.a_4.a_4);
            sb.append(" in ");
            sb.append(((double) (t2 - t1)) / 1000000.0d);
            sb.append(" ms\n");
            sb.append(response.f);
            sb.toString();
            d_2.b(response, "response");
            return response;
        }
    }

    static {
        x.b builder = new x.b();
        // Interceptors run in the order added. LoggingInterceptor sees the request before
        // deviceId, userId and device values are added. TimingInterceptor comes last, so it
        // measures only what follows it in the chain.
        builder.a(new ApiClient.LoggingInterceptor());
        builder.a(new ApiClient.CommonParamsInterceptor());
        builder.a(new ApiClient.DeviceInfoInterceptor());
        builder.a(new TimingInterceptor());
        // Each of the three values is 15000 ms, that is 15 seconds.
        builder.t = p.j0.c.d("timeout", 15000L, TimeUnit.MILLISECONDS);
        builder.u = p.j0.c.d("timeout", 15000L, TimeUnit.MILLISECONDS);
        builder.v = p.j0.c.d("timeout", 15000L, TimeUnit.MILLISECONDS);
        client = new x(builder);
        f0.a builder2 = new f0.a();
        // the base URL has to end in a slash
        j0.b("https://api.example/", "baseUrl == null");
        t.a baseUrlBuilder = new t.a();
        baseUrlBuilder.e(null, "https://api.example/");
        t baseUrl = baseUrlBuilder.b();
        j0.b(baseUrl, "baseUrl == null");
        List<String> pathSegments = baseUrl.f;
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        builder2.c = baseUrl;
        // use okhttp client to request
        x okHttpClient = client;
        j0.b(okHttpClient, "client == null");
        j0.b(okHttpClient, "factory == null");
        builder2.b = okHttpClient;
        s.k0.b.k_2 scalarFactory = new s.k0.b.k_2();
        // Converter factories are tried in list order, so the scalar factory is asked before the
        // Gson one.
        List<s.j_2.a> converterFactories = builder2.d;
        j0.b(scalarFactory, "factory == null");
        converterFactories.add(scalarFactory);
        // use custom Gson instance
        o_2 excluder = o_2.f;
        d.e.b.x longSerializationPolicy = d.e.b.x.DEFAULT;
        d.e.b.c fieldNamingPolicy = d.e.b.c.IDENTITY;
        Map instanceCreators = new HashMap();
        boolean _serializeNulls = false;
        boolean _complexMapKeySerialization = false;
        boolean _generateNonExecutableJson = false;
        boolean _escapeHtmlChars = true;
        boolean _prettyPrinting = false;
        boolean _lenient = false;
        boolean _serializeSpecialFloatingPointValues = false;
        List<a0> _factories = new ArrayList<>();
        List<a0> _hierarchyFactories = new ArrayList<>();
        _factories.add(new NullSafeAdapterFactory());
        // Registered factories are reversed so later ones take precedence. The extra 3 slots are
        // spare capacity, since nothing more is added.
        List<a0> list = new ArrayList<>(_hierarchyFactories.size() + _factories.size() + 3);
        list.addAll(_factories);
        Collections.reverse(list);
        List list2 = new ArrayList(_hierarchyFactories);
        Collections.reverse(list2);
        list.addAll(list2);
        d.e.b.j_2 gson = new d.e.b.j_2(excluder, fieldNamingPolicy, instanceCreators, _serializeNulls, _complexMapKeySerialization, _generateNonExecutableJson, _escapeHtmlChars, _prettyPrinting, _lenient, _serializeSpecialFloatingPointValues, longSerializationPolicy, null, 2, 2, _factories, _hierarchyFactories, list);
        s.k0.a.a gsonFactory = new s.k0.a.a(gson);
        j0.b(gsonFactory, "factory == null");
        converterFactories.add(gsonFactory);
        retrofitBuilder = builder2;
        // assemble the Retrofit instance from the builder
        if (retrofitBuilder.c == null) {
            throw new IllegalStateException("Base URL required.");
        }
        p.e.a callFactory = retrofitBuilder.b;
        // Never null here, since client was stored in builder2.b above.
        if (callFactory == null) {
            callFactory = new x(new x.b());
        }
        Executor callbackExecutor = retrofitBuilder.a.b();
        List callAdapterFactories = new ArrayList<>(retrofitBuilder.e);
        callAdapterFactories.addAll(retrofitBuilder.a.a(callbackExecutor));
        // Order decides which converter handles a type: s.a first, then the ones added above, then
        // those from retrofitBuilder.a.
        List allConverterFactories = new ArrayList<>(retrofitBuilder.a.d() + retrofitBuilder.d.size() + 1);
        allConverterFactories.add(new s.a());
        allConverterFactories.addAll(retrofitBuilder.d);
        allConverterFactories.addAll(retrofitBuilder.a.c());
        // Both lists are fresh copies wrapped as unmodifiable, so later changes to the builder's
        // lists do not reach this instance.
        retrofit = new f0(callFactory, retrofitBuilder.c, Collections.unmodifiableList(allConverterFactories), Collections.unmodifiableList(callAdapterFactories), callbackExecutor, false);
    }


    public final <T> T create(Class<T> service) {
        f0 retrofit = ApiClient.retrofit;
        if (retrofit == null) {
            throw null;
        }
        // The service must be an interface that extends no other interface; otherwise
        // IllegalArgumentException is thrown.
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
        // Methods are checked up front only when retrofit.f is true, and static ones are always
        // skipped.
        if (retrofit.f) {
            s.a0 platform = s.a0.a;
            for (Method method : service.getDeclaredMethods()) {
                if (!platform.f(method) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.b(method);
                }
            }
        }
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, new e0(retrofit, service));
    }
}
