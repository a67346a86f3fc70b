/*
 * Formats a byte count as text with a B, K, M or GB unit. Thresholds are powers of 1024, and
 * values are rounded half-up to two decimals via BigDecimal.
 */
package com.briroza.platform.common.picker.util;

import java.math.BigDecimal;

/**
 * 选择器使用的工具类
 * <p/>
 *
 */
public class PickerUtil {

    /**
     * 将字节数格式化为带单位的字符串，K单位取整
     */
    public static String getFileSizeString(long byteNum){
        String ret = "";

        // Zero and negative counts both give "0B".
        if (byteNum <= 0) {
            ret = "0B";
        }else if (byteNum < 1024){
            ret = byteNum + "B";
        }else if (byteNum >= 1024 && byteNum < 1024*1024){
            // Rounding to two decimals happens before the int cast, so 2047 bytes (1.999K) becomes
            // 2.00 and then "2K", while 1536 bytes (1.5K) truncates to "1K".
            ret = (int)new BigDecimal((byteNum * 1.0) / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "K";
        }else if (byteNum >= 1024*1024 && byteNum < 1024*1024*1024){
            // M and GB keep decimals as printed by double, for example 1572864 bytes gives "1.5M".
            ret = new BigDecimal((byteNum * 1.0) / (1024*1024)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "M";
        }else {
            ret = new BigDecimal((byteNum * 1.0) / (1024*1024*1024)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "GB";
        }

        return ret;
    }

    /**
     * 将字节数格式化为取整后带单位的字符串
     */
    public static String getFileIntSizeString(long byteNum){
        String ret = "";

        if (byteNum <= 0) {
            ret = "0B";
        }else if (byteNum < 1024){
            ret = byteNum + "B";
        }else if (byteNum >= 1024 && byteNum < 1024*1024){
            // Every unit is cast to int after rounding, so 2621440 bytes gives "2M" here, where
            // getFileSizeString gives "2.5M".
            ret = (int)new BigDecimal((byteNum * 1.0) / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()  + "K";
        }else if (byteNum >= 1024*1024 && byteNum < 1024*1024*1024){
            ret = (int)new BigDecimal((byteNum * 1.0) / (1024*1024)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "M";
        }else {
            ret = (int)new BigDecimal((byteNum * 1.0) / (1024*1024*1024)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "GB";
        }

        return ret;
    }

}
