// Stand-in for the Huawei HMS Scan Kit (com.huawei.hms.ml.scan, not served): options for
// ScanUtil.buildBitmap. The app sets none, so codes are drawn black on white.
package com.huawei.hms.ml.scan;

public class HmsBuildBitmapOption {
    private HmsBuildBitmapOption() {
    }

    public static class Creator {
        public HmsBuildBitmapOption create() {
            return new HmsBuildBitmapOption();
        }
    }
}
