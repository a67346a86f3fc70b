/*
 * Holds the storage-vendor configuration from getGlobeConfig: an integer vendor type, two display
 * flags, and the bucket and endpoint.
 */
package com.ixvenor.eop.module.push.domain;

public class OSConfigBean {
    public  int ossType;
    public Config config;
    public static class Config{
        public boolean hidePreviewFlag;
        public boolean hideRedPackage;
        public OssConfig ossConfig;
        public static class OssConfig{
            public String bucket;
            public String endpoint;
        }
    }
}
