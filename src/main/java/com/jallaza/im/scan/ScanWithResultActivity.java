/*
 * Scanner screen, reached by router path, that hands scanned text back to its caller: it accepts
 * only QR codes holding a URL, and for those it vibrates, pauses continuous scanning and sets
 * RESULT_OK with the value under SCAN_RESULT, while any other valid scan sets RESULT_CANCELED.
 */
package com.jallaza.im.scan;

import android.content.Intent;
import android.os.Vibrator;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetor.path.LibGeelyIm;
import com.huawei.hms.ml.scan.HmsScan;

@Route(path = LibGeelyIm.activity_scan_result)
public class ScanWithResultActivity extends ScanActivity {

    String SCAN_RESULT = "SCAN_RESULT";

    @Override
    void resolveScanResult(HmsScan[] hmsScanArr) {
        // Null or empty input, or a first result with no value, returns without touching the
        // result; only the first element is ever examined.
        if (hmsScanArr == null || hmsScanArr.length <= 0 || hmsScanArr[0] == null || TextUtils
                .isEmpty(hmsScanArr[0].getOriginalValue())) {
            return;
        }
        HmsScan hmsScan = hmsScanArr[0];
        //判断是否是所有支持的类型
        if (hmsScan.getScanTypeForm() == HmsScan.URL_FORM && hmsScan.getScanType() == HmsScan.QRCODE_SCAN_TYPE) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(300);
            //停止扫描
            remoteView.pauseContinuouslyScan();
            String SUCCESS_result = hmsScan.getOriginalValue();
            Intent resultIntent = new Intent();
            resultIntent.putExtra(SCAN_RESULT, SUCCESS_result);
            setResult(RESULT_OK, resultIntent);
        } else {
            setResult(RESULT_CANCELED, null);
        }
    }

}
