package com.jallaza.oaapp.call.service;

/**
 * 描述；铃声
 */
public interface IRing {
    /**
     * 开始响铃
     */
    void start();

    /**
     * 停止响铃
     */
    void stop();
}
