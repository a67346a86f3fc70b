package com.jallaza.imsdk.client.config;

import android.app.Application;

/**
 * SDK 配置持有者：应用上下文、服务器配置、应用配置与登录配置。
 */
public class ConfigProvider {

    private Application mContext;

    private SDKConfig mSDKConfig = SDKConfig.DEFAULT;

    private AppConfig mAppConfig = AppConfig.DEFAULT;

    private LoginConfig mLoginConfig = LoginConfig.DEFAULT;

    private ConfigProvider() {
    }

    private enum Singleton {

        INSTANCE;

        private ConfigProvider sInstance;

        Singleton() {
            sInstance = new ConfigProvider();
        }

        ConfigProvider getInstance() {
            return sInstance;
        }
    }

    public static ConfigProvider getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    public void setConfig(Application application, SDKConfig config) {
        this.mContext = application;
        this.mSDKConfig = config;
    }

    /**
     * SIMManager.init 之后为 true
     */
    public boolean isConfigInit() {
        return mContext != null;
    }

    public Application getContext() {
        return mContext;
    }

    public SDKConfig getSDKConfig() {
        return mSDKConfig;
    }

    public SDKConfig getConfig() {
        return mSDKConfig;
    }

    public AppConfig getAppConfig() {
        return mAppConfig;
    }

    public void setAppConfig(AppConfig appConfig) {
        this.mAppConfig = appConfig;
    }

    public LoginConfig getLoginConfig() {
        return mLoginConfig;
    }

    public void setLoginConfig(LoginConfig loginConfig) {
        this.mLoginConfig = loginConfig;
    }
}
