/*
 * Holds one application ID, filled in on the nested Builder and handed to the constructor by
 * create, then read back through getAppId.
 */
package com.jallaza.imsdk.client.config;

/**
 * 应用配置类。
 */
public class AppConfig {
    /**
     * Built from an untouched Builder, so its appId is null.
     */
    public static AppConfig DEFAULT = new Builder().create();

    /**
     * 应用 ID
     */
    private String appId;

    public AppConfig(Builder builder) {
        this.appId = builder.appId;
    }

    public String getAppId() {
        return appId;
    }

    @SuppressWarnings("unused")
    public static class Builder {
        private String appId;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public AppConfig create() {
            return new AppConfig(this);
        }
    }
}
