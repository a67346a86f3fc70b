package com.jallaza.imsdk.util.http;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.jallaza.imsdk.client.config.ConfigProvider;
import com.jallaza.imsdk.client.config.SDKConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * SDK 的 HTTP 接口工厂，基地址为 SDKConfig.httpServer，每个请求带 HeaderInterceptor 的鉴权头。
 */
public class ServiceFactory {

    private static Retrofit sRetrofit;

    /**
     * 首次调用时按当前 SDKConfig 创建 Retrofit，之后复用，直到 clear。
     */
    public synchronized static <T> T create(Class<T> service) {
        if (sRetrofit == null) {
            SDKConfig config = ConfigProvider.getInstance().getSDKConfig();
            int timeOut = config.getNetworkConnectionTimeOut();
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(timeOut, TimeUnit.MILLISECONDS)
                    .readTimeout(timeOut, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeOut, TimeUnit.MILLISECONDS)
                    .addInterceptor(new HeaderInterceptor())
                    .build();
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(config.getHttpServer())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sRetrofit.create(service);
    }

    /**
     * 丢弃已创建的 Retrofit，下次 create 时按新的配置重建。
     */
    public synchronized static void clear() {
        sRetrofit = null;
    }
}
