/*
 * Builds and caches Retrofit service proxies whose OkHttp clients derive from the shared
 * OkHttpUtils client, each with 30-second timeouts, a token interceptor chain and a logging
 * interceptor added last. The one-argument create keeps a single instance in sRetrofit;
 * resetRetrofit drops it and clear re-points it at the current base URL. The keyed create,
 * createHome and createCloud cache one Retrofit per key in retrofitMap. All factory methods are
 * static synchronized, so they share the class lock while checking and filling these caches. A
 * client's interceptors are fixed when its Retrofit is first built.
 */
package com.briroza.platform.framework.core.retrofit;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.framework.core.okhttp.OkHttpUtils;
import com.briroza.platform.framework.core.okhttp.log.HttpLogInterceptor;
import com.briroza.platform.framework.core.okhttp.log.HttpXLogInterceptor;
import com.briroza.platform.framework.core.retrofit.interceptor.ClockInTokenInterceptor;
import com.briroza.platform.framework.core.retrofit.interceptor.CloudTokenInterceptor;
import com.briroza.platform.framework.core.retrofit.interceptor.EmailTokenInterceptor;
import com.briroza.platform.framework.core.retrofit.interceptor.HomeTokenInterceptor;
import com.briroza.platform.framework.core.retrofit.interceptor.NewTokenInterceptor;
import com.briroza.platform.framework.core.retrofit.interceptor.TokenInterceptor;
import com.peldetor.im.utils.AppUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceFactory {
    /**
     * Shared instance for create(Class); null until the first such call, and null again after
     * resetRetrofit.
     */
    private static Retrofit sRetrofit;
    public static final String KEY_MAIL = "mail";
    public static final String KEY_HOME = "home";
    public static final String KEY_CLOUD = "cloud";
    public static final String KEY_CLOCK_IN = "clock_in";
    public static final String KEY_HEAT_CLOCK_IN = "heat_clock_in";
    /**
     * Keyed cache shared by the keyed create, createHome and createCloud, so a key reused across
     * these methods returns whichever Retrofit was built first for it.
     */
    private static final Map<String, Retrofit> retrofitMap = new HashMap<>();

    public synchronized static <T> T create(final Class<T> service) {
        // Built lazily once, so ServerConfig.getBaseUrl() is read only at that moment; later URL
        // changes need resetRetrofit or clear.
        if (sRetrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(ServerConfig.getBaseUrl())
                    .addConverterFactory(GsonConverterFactoryNew.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            OkHttpClient.Builder mBuilder = getBuilderWithToken();
            OkHttpClient okHttpClient = mBuilder.build();
            builder.client(okHttpClient);
            sRetrofit = builder.build();
        }
        return sRetrofit.create(service);
    }

    /**
     * Builds a new Retrofit and OkHttp client on every call with the same setup as create(Class),
     * so nothing is cached and each call uses the current base URL.
     */
    public synchronized static <T> T createGeely(final Class<T> service) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ServerConfig.getBaseUrl())
                .addConverterFactory(GsonConverterFactoryNew.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        OkHttpClient.Builder mBuilder = getBuilderWithToken();
        OkHttpClient okHttpClient = mBuilder.build();
        builder.client(okHttpClient);
        Retrofit mSr = builder.build();
        return mSr.create(service);
    }

    /**
     * Makes the next create(Class) rebuild with the current base URL and a new client; proxies
     * already handed out stay bound to the old instance.
     */
    public static void resetRetrofit() {
        sRetrofit = null;
    }

    public static void clear() {
        try {
            // Overwrites Retrofit's private baseUrl field in place through reflection, so the
            // existing instance targets the current ServerConfig URL without being rebuilt. When
            // sRetrofit is still null or the field cannot be found, the exception is only printed.
            Field baseUrlField = Retrofit.class.getDeclaredField("baseUrl");
            baseUrlField.setAccessible(true);
            baseUrlField.set(sRetrofit, HttpUrl.get(ServerConfig.getBaseUrl()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * token拦截器
     *
     * @return
     */
    private static OkHttpClient.Builder getBuilderWithToken() {
        // newBuilder keeps the shared client's connection pool, dispatcher and any interceptors it
        // already has, and those run ahead of the ones added here; 30 * 1000 ms is 30 seconds for
        // each timeout.
        OkHttpClient.Builder mBuilder = OkHttpUtils.getInstance()
                .getOkHttpClient()
                .newBuilder()
                .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .connectTimeout(30 * 1000, TimeUnit.MILLISECONDS);
        // Application interceptors run in the order they are added. TokenInterceptor sets its
        // headers first, NewTokenInterceptor then runs on that result, and the logging interceptor
        // from buildInterceptor sees both.
        mBuilder.addInterceptor(new TokenInterceptor())
                .addInterceptor(new NewTokenInterceptor());
        buildInterceptor(mBuilder);
        return mBuilder;
    }

    /**
     * 邮箱使用Cookie拦截器
     *
     * @return
     */
    private static OkHttpClient.Builder getBuilderWithEmailToken() {
        OkHttpClient.Builder mBuilder = OkHttpUtils.getInstance().getOkHttpClient()
                .newBuilder()
                .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .connectTimeout(30 * 1000, TimeUnit.MILLISECONDS);
        mBuilder.addInterceptor(new EmailTokenInterceptor())
                .addInterceptor(new NewTokenInterceptor());
        buildInterceptor(mBuilder);
        return mBuilder;
    }

    /**
     * Adds the logging interceptor last: UAT and dev builds get HttpLogInterceptor, and any other
     * build gets HttpXLogInterceptor, both tagged AppHttpTag.
     */
    private static void buildInterceptor(OkHttpClient.Builder builder) {
        boolean trace = AppUtil.isUat(BaseApplication.getInstance())
                || AppUtil.isDev(BaseApplication.getInstance());
        if (trace) {
            builder.addInterceptor(new HttpLogInterceptor("AppHttpTag"));
        } else {
            builder.addInterceptor(new HttpXLogInterceptor("AppHttpTag"));
        }
    }


    /**
     * 主项目家园使用单独过滤器
     *
     * @return
     */
    private static OkHttpClient.Builder getBuilderWithHomeToken() {
        OkHttpClient.Builder mBuilder = OkHttpUtils.getInstance().getOkHttpClient()
                .newBuilder()
                .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .connectTimeout(30 * 1000, TimeUnit.MILLISECONDS);
        mBuilder.addInterceptor(new HomeTokenInterceptor());
        buildInterceptor(mBuilder);
        return mBuilder;
    }

    /**
     * 云盘CookieToken
     *
     * @return
     */
    private static OkHttpClient.Builder getBuilderWithCloudDiskCookie() {
        OkHttpClient.Builder mBuilder = OkHttpUtils.getInstance().getOkHttpClient()
                .newBuilder()
                .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .connectTimeout(30 * 1000, TimeUnit.MILLISECONDS);
        // Cloud clients get only CloudTokenInterceptor, which checks connectivity and adds the
        // auth query parameter on each call.
        mBuilder.addInterceptor(new CloudTokenInterceptor());
        buildInterceptor(mBuilder);
        return mBuilder;
    }

    /**
     * 打卡Token
     *
     * @return
     */
    private static OkHttpClient.Builder getBuilderWithClockInToken() {
        // Same as the email builder except that OkHttp's silent retry after connection failures is
        // turned off, so such failures reach the caller instead of the request being resent.
        OkHttpClient.Builder mBuilder = OkHttpUtils.getInstance().getOkHttpClient()
                .newBuilder()
                .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .connectTimeout(30 * 1000, TimeUnit.MILLISECONDS);
        mBuilder.addInterceptor(new ClockInTokenInterceptor())
                .addInterceptor(new NewTokenInterceptor());
        buildInterceptor(mBuilder);
        return mBuilder;
    }


    /**
     * 使用Cookie、使用RXJAVA
     */
    public synchronized static <T> T create(final Class<T> service,
                                            String serviceKey,
                                            String baseUrl,
                                            boolean isClockIn) {
        // Only the first call for a key builds anything, and baseUrl and isClockIn are ignored on
        // later calls with that key. For example, a first KEY_MAIL call with isClockIn false
        // caches an email-token client, and a later KEY_MAIL call with isClockIn true still gets
        // that client.
        if (!retrofitMap.containsKey(serviceKey) || retrofitMap.get(serviceKey) == null) {
            // Keyed clients use the stock GsonConverterFactory, not the GsonConverterFactoryNew
            // that create(Class) uses.
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            if (isClockIn) {
                OkHttpClient.Builder mmBuilder = getBuilderWithClockInToken();
                OkHttpClient client = mmBuilder.build();
                builder.client(client);
            } else {
                OkHttpClient.Builder mmBuilder = getBuilderWithEmailToken();
                OkHttpClient client = mmBuilder.build();
                builder.client(client);
            }
            retrofitMap.put(serviceKey, builder.build());
        }
        return retrofitMap.get(serviceKey).create(service);
    }

    /**
     * 主项目家园 使用RXJAVA
     */
    public synchronized static <T> T createHome(final Class<T> service, String serviceKey, String baseUrl) {
        // Same caching rule as the keyed create: baseUrl is used only when the key is first seen.
        if (!retrofitMap.containsKey(serviceKey) || retrofitMap.get(serviceKey) == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            OkHttpClient.Builder mmBuilder = getBuilderWithHomeToken();
            OkHttpClient client = mmBuilder.build();
            builder.client(client);
            retrofitMap.put(serviceKey, builder.build());
        }
        return retrofitMap.get(serviceKey).create(service);
    }

    /**
     * 云盘服务
     *
     * @param service
     * @param cloud   服务Key
     * @param baseUrl 根路径
     * @return
     */
    public synchronized static <T> T createCloud(final Class<T> service, String cloud, String baseUrl) {
        // Cached under the cloud key argument in the same map, so a key already filled by another
        // factory method is returned as is.
        if (!retrofitMap.containsKey(cloud) || retrofitMap.get(cloud) == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            OkHttpClient.Builder mmBuilder = getBuilderWithCloudDiskCookie();
            OkHttpClient client = mmBuilder.build();
            builder.client(client);
            retrofitMap.put(cloud, builder.build());
        }
        return retrofitMap.get(cloud).create(service);
    }
}
