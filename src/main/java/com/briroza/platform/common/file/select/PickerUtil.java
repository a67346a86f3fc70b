/*
 * Formats a byte count as a short size string with binary units of 1024 per step, either rounded
 * to two decimals or cut to a whole number.
 */
package com.briroza.platform.common.file.select;

import java.math.BigDecimal;

public class PickerUtil {
    /**
     * 计算文件大小
     */
    public static String getFileSizeString(long file_size_kib) {
        String out = "";
        // The input is read as bytes: zero or negative gives 0B, 1536 gives 1.5K, and 2.5 *
        // 1048576 gives 2.5M. doubleValue prints 1024 as 1.0K, not 1.00K.
        if (file_size_kib <= 0) {
            return "0B";
        } else if (file_size_kib < 1024) {
            out = file_size_kib + "B";
        } else if (file_size_kib >= 1024 && file_size_kib < 1024 * 1024) {
            double size = file_size_kib * 1.0 / 1024;
            BigDecimal bd = new BigDecimal(size);
            out = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "K";
        } else if (file_size_kib >= 1024 * 1024 && file_size_kib < 1024 * 1024 * 1024) {
            double size = file_size_kib * 1.0 / (1024 * 1024);
            BigDecimal bd = new BigDecimal(size);
            out = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "M";
        } else {
            // Everything from 1073741824 bytes up lands here, so sizes stay in GB with no larger
            // unit.
            double size = file_size_kib * 1.0 / (1024 * 1024 * 1024);
            BigDecimal bd = new BigDecimal(size);
            out = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "GB";
        }
        return out;
    }

    public static String getFileIntSizeString(long file_size_kib) {

        String out = "";
        if (file_size_kib <= 0) {
            return "0B";
        } else if (file_size_kib < 1024) {
            out = file_size_kib + "B";
        } else if (file_size_kib >= 1024 && file_size_kib < 1024 * 1024) {
            double size = file_size_kib * 1.0 / 1024;
            BigDecimal bd = new BigDecimal(size);
            // The int cast truncates after rounding: 1536 bytes gives 1.5 and then 1K. 1048575
            // bytes is 1023.999, which rounds to 1024.00 and gives 1024K rather than 1M.
            out = (int) bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "K";
        } else if (file_size_kib >= 1024 * 1024 && file_size_kib < 1024 * 1024 * 1024) {
            double size = file_size_kib * 1.0 / (1024 * 1024);
            BigDecimal bd = new BigDecimal(size);
            out = (int) bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "M";
        } else {
            double size = file_size_kib * 1.0 / (1024 * 1024 * 1024);
            BigDecimal bd = new BigDecimal(size);
            out = (int) bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "GB";
        }
        return out;
    }
}
