/*
 * Offers long-press actions for a previewed image or video and carries them out: forward to a
 * contact, save to the device, open the image editor, or scan a QR code. showLongClickDialog
 * builds a bottom sheet and routes each tap through AspectHookManager, wrapped in a
 * LongClickClosure that calls back into handleLongClick. Saving and forwarding share one pipeline.
 * Existing local files are used directly. Images are otherwise rendered to a bitmap and written
 * through RxJava, and remote videos are downloaded behind a loading popup. Optional success and
 * error consumers replace the default toasts.
 */
package com.briroza.platform.common.imagepick;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jallaza.base.route.ForwardRouter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.briroza.platform.common.R;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.file.ChatFileTypeUtil;
import com.briroza.platform.common.imageedit.IMGEditCache;
import com.briroza.platform.common.imagepick.model.ImagePreLongClickType;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.common.utils.media.BitmapUtil;
import com.briroza.platform.common.utils.media.FileAccessor;
import com.briroza.platform.framework.core.okhttp.HttpManager;
import com.briroza.platform.framework.core.okhttp.callback.FileCallBack;
import com.briroza.platform.framework.function.Consumer;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.view.dialog.PeldetorBottomDialog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.common.AppManager;
import com.peldetor.util.QRCodeUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ImagePreManager {
    public static final String TAG = "ImagePreManager";

    /**
     * This static part describes the menu-click lambda's method-execution point. It is built once
     * in the static block, so every click reuses it when creating its JoinPoint.
     */
    private static JoinPoint.StaticPart longClickStaticPart;

    static {
        initJoinPoints();
    }

    // 长按菜单点击的切点描述，交给 AspectHookManager 环绕执行
    private static void initJoinPoints() {
        Factory factory = new Factory("ImagePreManager.java", ImagePreManager.class);
        longClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$showLongClickDialog$0",
                        "com.briroza.platform.common.imagepick.ImagePreManager",
                        "android.content.Context:java.lang.String:android.widget.ImageView:int:java.lang.String:android.view.View",
                        "context:urlOrPath:imageView:position:text:view", "", "void"), 90);
    }


    /**
     * Returns true when ChatFileTypeUtil reports type 8 for the path. Each branch in this class
     * uses it to pick the video route; any other result, including an unrecognised type, takes the
     * image route.
     */
    public static boolean isVideo(String url){
        return ChatFileTypeUtil.getFileType(url) == 8;
    }


    public static void showLongClickDialog(Context context, String urlOrPath, ImageView view, ImagePreLongClickType... types) {
        boolean isImage = !isVideo(urlOrPath);
        PeldetorBottomDialog.Builder builder = new PeldetorBottomDialog.Builder(context);
        // Only a video that already exists locally suppresses the save entry; a local image still
        // offers it.
        boolean isExist = new File(urlOrPath).exists() && !isImage;// 本地已存在的视频不显示保存
        // Entries are added in a fixed order whatever the order of types: send, save, edit, scan.
        // Edit and scan are offered only for images. Example: an existing local video with types
        // EDIT and SEND_CONTACT shows only the send entry.
        if(types != null && types.length > 0){
            List<ImagePreLongClickType> list = Arrays.asList(types);
            if (list.contains(ImagePreLongClickType.SEND_CONTACT)) {
                builder.addSheet(ImagePreLongClickType.SEND_CONTACT.getDes());
            }
            if (!isExist) {
                builder.addSheet(ImagePreLongClickType.SAVE_LOACAL.getDes());
            }
            if (list.contains(ImagePreLongClickType.EDIT) && isImage) {
                builder.addSheet(ImagePreLongClickType.EDIT.getDes());
            }
            if (list.contains(ImagePreLongClickType.SCAN_QR) && isImage) {
                builder.addSheet(ImagePreLongClickType.SCAN_QR.getDes());
            }
        }else{
            if (!isExist) {
                builder.addSheet(ImagePreLongClickType.SAVE_LOACAL.getDes());
            }
        }
        // An existing local video with no requested types leaves nothing to show, so no dialog is
        // created.
        if(builder.getMenuList().isEmpty()){
            return;
        }

        PeldetorBottomDialog dialog = builder
                .setShadow(true)
                .create();

        // The tap's arguments plus a JoinPoint are packed into one array in the exact order
        // LongClickClosure unpacks them. Changing either side alone breaks the casts in its run
        // method.
        dialog.setOnItemClickListener((position, text, itemView) -> {
            try {
                JoinPoint point = Factory.makeJP(longClickStaticPart, null, null,
                        new Object[]{context, urlOrPath, view, Conversions.intObject(position), text, itemView});
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {context, urlOrPath, view, Conversions.intObject(position), text, itemView, point};
                manager.onLambdaClickLitener(new LongClickClosure(state).linkClosureAndJoinPoint(65536));
            } catch (Throwable throwable) {
                // sneakyThrow rethrows the Throwable unchanged even when it is checked, which this
                // listener's signature could not otherwise declare.
                throw sneakyThrow(throwable);
            }
        });

        dialog.show();
    }

    // 长按菜单项的实际处理，由 LongClickClosure 调用
    static final void handleLongClick(Context context, String urlOrPath, ImageView view, int position,
                                      String tag, View itemView, JoinPoint point) {
        // The tapped text is matched against each type's description rather than the position, so
        // the sheet labels must stay equal to getDes for an action to run. Text that matches none
        // of them does nothing.
        if (ImagePreLongClickType.EDIT.getDes().equals(tag)) {
            EventTrace.track("msg_detail_picture_detail_operate", "operate_type","编辑");
            toEdit(context, urlOrPath, 3, -1);

        } else if (ImagePreLongClickType.SAVE_LOACAL.getDes().equals(tag)) {
            EventTrace.track("msg_detail_picture_detail_operate", "operate_type","保存图片");
            saveSDCard(urlOrPath, null, null);

        } else if (ImagePreLongClickType.SCAN_QR.getDes().equals(tag)) {
            EventTrace.track("msg_detail_picture_detail_operate", "operate_type","扫一扫");
            // Uses the bitmap already shown in the view when possible. Otherwise Glide loads the
            // path again, and decoding happens once the bitmap is ready.
            if ( view.getDrawable() instanceof BitmapDrawable) {
                QRCodeUtils.decodeBitmap(((BitmapDrawable)view.getDrawable()).getBitmap());
            } else {
                Glide.with(context).asBitmap().load(urlOrPath).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        QRCodeUtils.decodeBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
            }

        } else if (ImagePreLongClickType.SEND_CONTACT.getDes().equals(tag)) {
            sendMsg(urlOrPath, null, null);
        }
    }

    /**
     * 转发到联系人
     * @param url
     * @param onResultSuccess
     * @param errorConsumer
     * @param bitmap
     */
    public static void sendMsg(String url, Consumer<String> onResultSuccess, Consumer<Throwable> errorConsumer, Bitmap... bitmap) {
        // Without a success consumer, the resulting path goes to ForwardRouter's video or image
        // forwarder. A null url takes the image route, and errors go through errorAction as when
        // saving.
        if (url != null && isVideo(url)) {
            saveVideo(url, onResultSuccess != null? onResultSuccess : ForwardRouter::forwardVideo, errorConsumer);
        } else {
            saveImage(url, onResultSuccess != null? onResultSuccess : ForwardRouter::forwardImage, errorConsumer, bitmap);
        }
    }

    /**
     * When a bitmap is given, the first one is cached and the editor opens at once. Otherwise the
     * path is compressed asynchronously and the editor opens from the callback. In both cases the
     * bitmap goes into IMGEditCache before navigation, and navigation starts from the top
     * activity, not from context.
     */
    public static void toEdit(Context context, String urlOrPath, int from, int requestCode, Bitmap... bitmaps){
        if(bitmaps != null && bitmaps.length > 0){
            IMGEditCache.getInstance().setBitmap(bitmaps[0]);

            ARouter.getInstance().build("/imgEdit/IMGEditActivity")
                    .withInt("from", from)
                    .navigation(AppManager.getInstance().getTopActivity(), requestCode);
        } else{
            MFImageHelper.compressAndCallBack(context, urlOrPath, (bitmap) -> {
                // A null bitmap from compression ends here with a toast and no navigation.
                if (bitmap == null) {
                    ToastUtils.showToast("该图片暂不支持编辑");
                    return;
                }
                IMGEditCache.getInstance().setBitmap(bitmap);
                ARouter.getInstance().build("/imgEdit/IMGEditActivity").withInt("from",
                        from).navigation(AppManager
                        .getInstance().getTopActivity(), requestCode);
            });
        }
    }

    /**
     * Uses the same video/image split as sendMsg but with no default consumer, so success falls
     * back to a toast.
     */
    public static void saveSDCard(String urlOrPath, Consumer<String> onResultSuccess, Consumer<Throwable> errorConsumer, Bitmap... bitmap) {
        if (urlOrPath != null && isVideo(urlOrPath)) {
            saveVideo(urlOrPath, onResultSuccess, errorConsumer);
        } else {
            saveImage(urlOrPath, onResultSuccess, errorConsumer, bitmap);
        }
    }

    /**
     * An existing local file wins over any bitmap passed in. It is handed straight to the
     * consumer, or, without one, passed to BitmapUtil.scanFile and acknowledged by a toast;
     * nothing new is written.
     */
    public static void saveImage(String url, Consumer<String> onResultSuccess, Consumer<Throwable> errorConsumer, Bitmap... bitmap) {
        //针对本地的图片
        if (url != null) {
            File file = new File(url);
            if (file.exists()) {
                if (onResultSuccess != null) {
                    onResultSuccess.accept(file.getAbsolutePath());
                } else {
                    BitmapUtil.scanFile(file, file.getAbsolutePath());
                    ToastUtils.showToast(BaseApplication.getInstance().getResources().getString(R.string.save_success));
                }
                return;
            }
        }

        Single.create((SingleEmitter<String> emitter) -> {
            Bitmap bitmap1;
            // A supplied bitmap skips loading. Otherwise Glide's submit().get() blocks until the
            // image is decoded, so this body relies on the scheduler from
            // TbRxUtils.singleSchedulers to keep it off the main thread.
            if(bitmap != null && bitmap.length > 0){
                bitmap1 = bitmap[0];
            } else {
                bitmap1 = Glide.with(BaseApplication.getInstance())
                        .asBitmap()
                        .load(url)
                        .submit()
                        .get();
            }
            emitter.onSuccess(BitmapUtil.saveBitmapToSDCard(bitmap1, false));
        })
                .compose(TbRxUtils.singleSchedulers("saveImage"))
                .subscribe(result -> {
                    // An empty saved path is treated as a failure and reported with an
                    // empty-message Throwable.
                    if (TextUtils.isEmpty(result)) {
                        errorAction(new Throwable(""), errorConsumer);
                    } else if (onResultSuccess != null) {
                        onResultSuccess.accept(result);
                    } else {
                        ToastUtils.showToast(BaseApplication.getInstance().getResources().getString(R.string.save_success));
                    }
                }, e -> {
                    XLog.e(TAG, e.getMessage());
                    errorAction(e, errorConsumer);
                });
    }

    public static void saveVideo(String url, Consumer<String> onResultSuccess,
                                  Consumer<Throwable> errorConsumer){
        // An empty url returns without calling either consumer or showing anything.
        if(TextUtils.isEmpty(url)){
            return;
        }

        File file = new File(url);
        if (file.exists()) {
            if (onResultSuccess != null) {
                onResultSuccess.accept(file.getAbsolutePath());
            } else {
                BitmapUtil.scanFile(file, file.getAbsolutePath());
                ToastUtils.showToast("下载成功");
            }
            return;
        }

        // The download is named by the current time plus the url's extension. For example, a url
        // ending "/clip.mp4" at millis 1000 gives "1000.mp4" inside FileAccessor.IMESSAGE_VIDEO.
        String filename = System.currentTimeMillis() + url.substring(url.lastIndexOf("."));
        LoadingPopupView loading = new XPopup.Builder(AppManager.getInstance().getTopActivity())
                .dismissOnTouchOutside(false)
                .asLoading();
        HttpManager.downloadFileWithTag("videoDownload", url,
                new FileCallBack(FileAccessor.IMESSAGE_VIDEO, filename) {

                    // The popup appears on the first progress callback rather than before the
                    // request, and later callbacks leave it alone.
                    @Override
                    public void inProgress(float progress, long total) {
                        if (loading != null && !loading.isShow()) {
                            loading.show();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Both the error and the response path dismiss the popup before reporting.
                        loading.dismiss();
                        XLog.e(TAG, e.getMessage());
                        errorAction(e, errorConsumer);
                    }

                    @Override
                    public void onResponse(File file) {
                        loading.dismiss();
                        // A null or pathless file counts as a failure, the same as an empty saved
                        // image path.
                        if (file != null && !TextUtils.isEmpty(file.getAbsolutePath())) {
                            if (onResultSuccess != null) {
                                onResultSuccess.accept(file.getAbsolutePath());
                            } else {
                                BitmapUtil.scanFile(file, file.getAbsolutePath());
                                ToastUtils.showToast("下载成功");
                            }
                        } else {
                            errorAction(new Throwable(""), errorConsumer);
                        }
                    }
                });
    }

    /**
     * Shared failure reporter: it calls the caller's consumer if one is given, otherwise it shows
     * a generic error toast.
     */
    private static void errorAction(Throwable e, Consumer<Throwable> errorConsumer){
        if(errorConsumer != null){
            errorConsumer.accept(e);
        } else {
            ToastUtils.showToast(R.string.err_unkown_errcode);
        }
    }

    // 原样抛出受检异常，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown as is. The RuntimeException
        // return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
