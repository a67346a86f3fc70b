package com.jallaza.imsdk.client.chat;

/**
 * @description: 对其他模块开放的上传接口
 * 1) 参数用Json格式传输
 * 2) 线程切换由上层自行处理
 */
public interface ReceiveCallback {
    /**
     * 监听接口
     *
     * @param command 指令
     * @param data    Json格式数据
     */
    void onCommonData(int command, String data);
}
