package com.briroza.platform.framework.core.okhttp;

import com.briroza.platform.framework.core.okhttp.callback.FanWeiFileCallBack;
import com.briroza.platform.framework.core.okhttp.callback.FileCallBack;

/**
 * File downloads; the tag lets OkHttpUtils.cancelTag stop them.
 */
public class HttpManager {

    public static void downloadFileWithTag(String tag, String url, FileCallBack callBack) {
        OkHttpUtils.getWithToken()
                .url(url)
                .tag(tag)
                .build()
                .execute(callBack);
    }

    /**
     * Saves into savePath under the name the server gives in Content-Disposition.
     */
    public static void downloadFileWithTag(String tag, String url, String savePath, FanWeiFileCallBack callBack) {
        callBack.setSavePath(savePath);
        downloadFileWithTag(tag, url, callBack);
    }
}
