/*
 * Builds QR code bitmaps and decodes them through the HMS scan kit. The three builders differ only
 * in size: fixed 400 by 400, given by the caller, or taken from an ImageView. Each one logs an
 * encoding failure and returns null. Both decoders use the top activity from AppManager as context
 * and read only the first result. decodeBitmap acts on that result by opening a link, routing to a
 * result screen or showing a toast, while decodeBitmapResult returns it to the caller in a
 * QRCodeResultBean.
 */
package com.peldetor.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.briroza.platform.common.R;
import com.briroza.platform.common.avatar.scan.ScanResultUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.common.AppManager;

/**
 * @desc 生成二维码的工具类
 */
public final class QRCodeUtils {
    /**
     * Every bitmap built here is encoded as a QR code.
     */
    private static final int type = HmsScan.QRCODE_SCAN_TYPE;


    public static Bitmap getQRCodeBitmap(String content) {
        HmsBuildBitmapOption option = new HmsBuildBitmapOption.Creator().create();
        Bitmap bitmap = null;
        try {
            // Stays null when the encoder throws, so callers must check the result.
            bitmap = ScanUtil.buildBitmap(content, type, 400, 400, option);
        } catch (WriterException e) {
            XLog.e(e);
        }
        return bitmap;
    }

    /**
     * 生成二维码方法
     *
     * @param content 存储的内容
     * @param width
     * @param height
     * @return 返回二维码图片
     */
    public static Bitmap getQRCodeBitmapByWH(String content, int width, int height) {
        HmsBuildBitmapOption option = new HmsBuildBitmapOption.Creator().create();
        Bitmap bitmap = null;
        try {
            bitmap = ScanUtil.buildBitmap(content, type, width, height, option);
        } catch (WriterException e) {
            XLog.e(e);
        }
        return bitmap;
    }


    /**
     * 生成二维码方法
     *
     * @param content   存储的内容
     * @param imageView 要显示二维码的图片控件
     * @return 返回二维码图片
     */
    public static Bitmap setQRCodeToImageView(String content, ImageView imageView) {
        if (imageView == null)
            throw new IllegalArgumentException("第二个参数的图片控件不能为null");
        // Before layout the measured size is 0, so the floor of 200 applies; a view measured 350
        // px wide gives 350.
        int mWidth = Math.max(200, imageView.getMeasuredWidth());
        int mHeight = Math.max(200, imageView.getMeasuredHeight());
        HmsBuildBitmapOption option = new HmsBuildBitmapOption.Creator().create();
        Bitmap bitmap = null;
        try {
            bitmap = ScanUtil.buildBitmap(content, type, mWidth, mHeight, option);
            // Reached only when encoding succeeds; after a failure the view keeps its previous
            // image and null is returned.
            imageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            XLog.e(e);
        }
        return bitmap;
    }

    public static void decodeBitmap(Bitmap bitmap) {
        // Restricts decoding to QR codes, with photo mode off.
        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
                .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE)
                .setPhotoMode(false)
                .create();
        Activity topActivity = AppManager.getInstance().getTopActivity();
        HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(topActivity, bitmap, options);
        // A null array, an empty array and a first result with empty text all lead to the toast.
        if (hmsScans !=null && hmsScans.length > 0 && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
            final HmsScan obj=hmsScans[0];
            // URL-form QR codes go to the link resolver; any other content opens the result route
            // with the raw text as extra_content.
            if(obj.getScanTypeForm()==HmsScan.URL_FORM && obj.getScanType()==HmsScan.QRCODE_SCAN_TYPE){
                //识别到二维码有效的内容，并跳网页
                ScanResultUtils.resolveByHms(obj.getOriginalValue());
            }else{
                //处理result页面
                ARouter.getInstance().build("/geely_im/ScanResultActivity")
                        .withString("extra_content", obj.getOriginalValue())
                        .navigation();
            }
        }else{
            ToastUtils.showToast(topActivity.getString(R.string.scan_nothing));
        }
    }

    public static QRCodeResultBean decodeBitmapResult(Bitmap bitmap) {
        // When nothing is decoded the bean comes back with result null and resultType 0, so
        // callers must check result rather than the type.
        QRCodeResultBean qrCodeResultBean = new QRCodeResultBean();
        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
                .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE)
                .setPhotoMode(false)
                .create();
        HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(AppManager.getInstance().getTopActivity(), bitmap, options);
        if (hmsScans !=null && hmsScans.length > 0 && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
            final HmsScan obj=hmsScans[0];
            qrCodeResultBean.result = obj.originalValue;
            if(obj.getScanTypeForm()==HmsScan.URL_FORM && obj.getScanType()==HmsScan.QRCODE_SCAN_TYPE){
                // 0 marks a URL-form QR code, and 1 marks any other content.
                qrCodeResultBean.resultType = 0;

            }else{
                qrCodeResultBean.resultType = 1;

            }
        }
        return  qrCodeResultBean;
    }
}
