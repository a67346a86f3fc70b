package com.jallaza.imsdk.client.bean.message.elem;

/**
 * 说明：用于文件上传下载监听
 */
public interface SIMProgressInfo {
    /**
     * 说明：文件发送进度
     */
    void onProgress(long sent, long total);
}
