/*
 * Shares web links and base64 images outside the dialog to a Umeng platform chosen by an integer
 * code, and maps between those codes and SHARE_MEDIA values. Codes 2 to 5 map to four platforms;
 * any other code has none, so web shares run the caller's local action and image shares go to the
 * in-app forward router instead. Both share methods report to an optional Boolean consumer: true
 * on the platform's result, false on error or cancel. Image shares also report false when decoding
 * or saving fails.
 */
package com.peldetor.common.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Base64;

import com.bumptech.glide.Glide;
import com.jallaza.base.route.ForwardRouter;
import com.briroza.platform.common.R;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.common.utils.media.BitmapUtil;
import com.briroza.platform.framework.function.Action;
import com.briroza.platform.framework.function.Consumer;
import com.peldetor.common.AppManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

import java.io.File;

public class ShareHelper {

    /**
     * 分享web类型
     */
    public static void shareWeb(ShareBean shareData, int platformCode, Action localAction, Consumer<Boolean> shareResultConsumer) {
        // An unmapped code such as 1 skips Umeng, and the consumer is never called on that path.
        SHARE_MEDIA targetPlatform = changeUmengPlatform(platformCode);
        if (targetPlatform == null) {
            if (localAction != null) {
                localAction.run();
            }
            return;
        }
        UMWeb web = new UMWeb(shareData.url);
        web.setTitle(shareData.title);//标题
        UMImage image = shareData.icon == null ? new UMImage(BaseApplication.getInstance(), R.drawable.icon_sb) : new UMImage(BaseApplication.getInstance(), shareData.icon);
        web.setThumb(image);  //缩略图
        web.setDescription(shareData.des);//描述
        // The ShareAction is built on the app's current top activity, not on a passed-in one.
        Activity currentActivity = AppManager.getInstance().getTopActivity();
        ShareAction shareAction = new ShareAction(currentActivity);
        // For Sina, the title is also attached as text alongside the web media.
        if (SHARE_MEDIA.SINA == targetPlatform) {
            shareAction.withText(shareData.title);
        }
        shareAction.withMedia(web).setPlatform(targetPlatform)
                .setCallback(new ShareCallBack() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        if (shareResultConsumer != null) {
                            shareResultConsumer.accept(true);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        if (shareResultConsumer != null) {
                            shareResultConsumer.accept(false);
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        if (shareResultConsumer != null) {
                            shareResultConsumer.accept(false);
                        }
                    }
                }).share();
    }

    /**
     * Codes 2 to 5 round-trip with changeUmengPlatformToDalrifen, e.g. 3 gives WEIXIN_CIRCLE,
     * which gives 3 again.
     */
    public static SHARE_MEDIA changeUmengPlatform(int platformCode) {
        switch (platformCode) {
            case 2:
                return SHARE_MEDIA.WEIXIN;

            case 3:
                return SHARE_MEDIA.WEIXIN_CIRCLE;

            case 4:
                return SHARE_MEDIA.DINGTALK;

            case 5:
                return SHARE_MEDIA.SINA;

            default:
                return null;
        }
    }

    /**
     * Every platform outside the four mapped ones reports as 1, the same code the dialog uses for
     * in-app sharing.
     */
    public static int changeUmengPlatformToDalrifen(SHARE_MEDIA share_media) {
        switch (share_media) {
            case WEIXIN:
                return 2;

            case WEIXIN_CIRCLE:
                return 3;

            case DINGTALK:
                return 4;

            case SINA:
                return 5;

            default:
                return 1;
        }
    }


    /**
     * 分享图片类型
     */
    public static void shareImage(String base64Str, int platformCode, Consumer<Boolean> shareResultConsumer) {
        // Expects a header and a comma before the payload; only the second comma-separated segment
        // is Base64-decoded, so "data:image/png;base64,AAAA" decodes "AAAA".
        String headIgnore = base64Str.split(",")[1];
        byte[] bytes = Base64.decode(headIgnore, Base64.DEFAULT);
        // Inside the Single, Glide's blocking get() decodes the bytes to a Bitmap, which is saved
        // to storage. The compose step applies TbRxUtils schedulers tagged "imageDownload". The
        // saved file goes to shareBitmapImage, and any thrown exception becomes a false result.
        Single.create((SingleOnSubscribe<File>) emitter -> {
            Bitmap bitmap = Glide.with(BaseApplication.getInstance())
                    .asBitmap()
                    .load(bytes).submit().get();
            String path = BitmapUtil.saveBitmapToSDCard(bitmap, false);
            emitter.onSuccess(new File(path));
        }).compose(TbRxUtils.singleSchedulers("imageDownload")).subscribe(file -> {
            shareBitmapImage(file, platformCode, shareResultConsumer);
        }, throwable -> {
            if (shareResultConsumer != null) {
                shareResultConsumer.accept(false);
            }
        });
    }

    /**
     * With no mapped platform, the saved file goes to the in-app forward router and the consumer
     * is never called. Otherwise the local file is shared as a UMImage that serves as its own
     * thumbnail.
     */
    private static void shareBitmapImage(File file, int platformCode, Consumer<Boolean> shareResultConsumer) {

        SHARE_MEDIA targetPlatform = changeUmengPlatform(platformCode);

        //跳转到转发
        if (targetPlatform == null) {
            ForwardRouter.forwardImage(file.getAbsolutePath());
            return;
        }
        Activity currentActivity = AppManager.getInstance().getTopActivity();
        UMImage image = new UMImage(currentActivity, file);//本地文件
        image.setThumb(image);  //缩略图
        new ShareAction(currentActivity).setPlatform(targetPlatform)
                .withMedia(image)
                .setCallback(new ShareCallBack() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        if (shareResultConsumer != null) {
                            shareResultConsumer.accept(true);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        if (shareResultConsumer != null) {
                            shareResultConsumer.accept(false);
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        if (shareResultConsumer != null) {
                            shareResultConsumer.accept(false);
                        }
                    }
                }).share();
    }

     /**
      * Do-nothing base listener; the anonymous subclasses in this class override onResult, onError
      * and onCancel, leaving onStart empty.
      */
     static class ShareCallBack implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            //分享结果的回调
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            //分享失败

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            //分享取消的回调
        }
    }
}
