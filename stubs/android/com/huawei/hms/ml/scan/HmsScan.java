// Stand-in for the Huawei HMS Scan Kit (com.huawei.hms.ml.scan, not served): one code read from an
// image. A value with an http(s) scheme is in URL form, anything else is plain text.
package com.huawei.hms.ml.scan;

import java.util.Locale;

public class HmsScan {
    public static final int QRCODE_SCAN_TYPE = 1;
    public static final int PURE_TEXT_FORM = 7;
    public static final int URL_FORM = 8;

    public final String originalValue;
    private final int scanType;

    public HmsScan(String originalValue, int scanType) {
        this.originalValue = originalValue;
        this.scanType = scanType;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public int getScanType() {
        return scanType;
    }

    public int getScanTypeForm() {
        String value = originalValue.toLowerCase(Locale.ROOT);
        return value.startsWith("http://") || value.startsWith("https://") ? URL_FORM : PURE_TEXT_FORM;
    }
}
