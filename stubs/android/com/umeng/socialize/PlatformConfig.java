// Stand-in for the Umeng share SDK (com.umeng.socialize, not served): only the members this app
// calls. A platform can be shared to only once its app key is set.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<SHARE_MEDIA, String> APP_KEYS = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String appSecret) {
        APP_KEYS.put(SHARE_MEDIA.WEIXIN, appId);
        APP_KEYS.put(SHARE_MEDIA.WEIXIN_CIRCLE, appId);
    }

    public static void setDing(String appKey) {
        APP_KEYS.put(SHARE_MEDIA.DINGTALK, appKey);
    }

    static boolean isConfigured(SHARE_MEDIA platform) {
        String key = APP_KEYS.get(platform);
        return key != null && !key.isEmpty();
    }
}
