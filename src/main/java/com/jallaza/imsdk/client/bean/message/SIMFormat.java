package com.jallaza.imsdk.client.bean.message;

/**
 * 带数值编码的格式枚举
 */
public interface SIMFormat {
    int value();
}
