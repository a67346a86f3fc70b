// Stand-in for the Huawei HMS Scan Kit (com.huawei.hms.ml.scan, not served): options for
// ScanUtil.decodeWithBitmap. Photo mode reads harder, as for a picture rather than a camera frame.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    private final boolean photoMode;

    private HmsScanAnalyzerOptions(boolean photoMode) {
        this.photoMode = photoMode;
    }

    public boolean isPhotoMode() {
        return photoMode;
    }

    public static class Creator {
        private boolean photoMode;

        /** The stand-in reads QR codes only, the one type this app asks for. */
        public Creator setHmsScanTypes(int type) {
            return this;
        }

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(photoMode);
        }
    }
}
