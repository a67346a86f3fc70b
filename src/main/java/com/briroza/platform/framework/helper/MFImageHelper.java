/*
 * Builds Glide requests that put images into ImageView targets. The requests differ in placeholder
 * and error drawables, disk caching, animation and transformations such as rounded corners, circle
 * crop and rotation. Several entry points first check the view's Context with
 * isValidContextForGlide and return early when a FragmentActivity host is finishing or destroyed.
 * The compress methods download the source as a File through Glide and decode it on an io thread
 * with BitmapUtil.compressSize. Back on the main thread, the returned flag decides between a
 * callback, a plain ImageView and a SubsamplingScaleImageView. getCacheSize adds up the bytes
 * under the Glide disk cache folder and formats the total.
 */
package com.briroza.platform.framework.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.briroza.platform.common.utils.media.BitmapUtil;
import com.briroza.platform.framework.function.Action;
import com.briroza.platform.framework.function.Consumer;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.widget.glide.CircleBorderTransform;
import com.briroza.platform.framework.widget.glide.CustomRoundTransform;
import com.briroza.platform.framework.widget.glide.GlideCustomRoundTransform;
import com.briroza.platform.framework.widget.glide.RotateTransformation;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;

public class MFImageHelper {
    public static final String TAG = "MFImageHelper";

    //imageView
    public static void setImageView(String url, ImageView imageView, int loadImageViewId) {
        // No error drawable is set here, and no context check is made before Glide.with.
        RequestOptions options = new RequestOptions()
                .dontAnimate() //禁用Cross Fade渐变效果
                .placeholder(loadImageViewId);
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 使用Application Context加载
     */
    public static void setImageViewNoBug(String url, ImageView imageView, int loadImageViewId) {
        RequestOptions options = new RequestOptions()
                .dontAnimate() //禁用Cross Fade渐变效果
                .placeholder(loadImageViewId);
        // Binding the request to the application Context ties it to the app's lifecycle rather
        // than the view's activity. Glide therefore does not pause or cancel it when that activity
        // stops or is destroyed.
        Glide.with(imageView.getContext().getApplicationContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * The options are the same as setImageView(String, ImageView, int) but without dontAnimate, so
     * Glide's default transition stays on. Without asBitmap, an animated source can load as an
     * animated drawable.
     */
    public static void setImageViewForGif(String url, ImageView imageView, int loadImageViewId) {
        RequestOptions options = new RequestOptions()
                .placeholder(loadImageViewId);

        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void setImageViewOrigin(String url, ImageView imageView, int loadImageViewId) {
        // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded result on disk.
        // SIZE_ORIGINAL for both sides makes Glide decode at the image's own pixel size instead of
        // downsampling to the view, so large images cost more memory.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .placeholder(loadImageViewId)
                .error(loadImageViewId);
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * uri
     */
    public static void setImageView(Uri uri, ImageView imageView, int loadImageViewId) {
        RequestOptions options = new RequestOptions()
                .placeholder(loadImageViewId)
                .error(loadImageViewId);

        Glide.with(imageView.getContext())
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    /**
     * No RequestOptions are applied, so Glide's default placeholder, error and transition
     * behaviour applies.
     */
    public static void setImageView(Uri uri, ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(uri)
                .into(imageView);
    }

    /**
     * 圆角显示
     */
    public static void setAdjustImageThumb(String url, final ImageView imageView, int showBg, boolean isSelf, int minW, int minH) {
        // Only the top corners depend on isSelf. True rounds top-left and leaves top-right square,
        // and false does the reverse. Both bottom corners always use ImageConstant.RADIUS, and
        // minW and minH go straight into the transform.
        CustomRoundTransform transformation = new CustomRoundTransform(isSelf ? ImageConstant.RADIUS : 0,//左上
                isSelf ? 0 : ImageConstant.RADIUS,//右上
                ImageConstant.RADIUS,//左下
                ImageConstant.RADIUS,//右下
                minW, minH);

        // The signature key is the url with isSelf appended, so "a.jpg" gives "a.jpgtrue" or
        // "a.jpgfalse". The two corner shapes of one url are therefore cached separately. A null
        // url throws at concat before any request is built.
        RequestOptions options = new RequestOptions()
                .placeholder(showBg)
                .error(showBg)
                .transform(transformation)
                .signature(new ObjectKey(url.concat(String.valueOf(isSelf))));

        // asBitmap decodes to a single static Bitmap, so an animated source shows only one frame.
        Glide.with(imageView.getContext())
                .asBitmap()
                .apply(options)
                .load(url)
                .into(imageView);
    }

    /**
     * 自定义圆角显示
     */
    public static void setAdjustRoundImage(String url, final ImageView imageView, int showBg, int minW, int minH) {
        // All four corners share ImageConstant.RADIUS, so unlike setAdjustImageThumb the shape
        // does not depend on the sender.
        CustomRoundTransform transformation = new CustomRoundTransform(ImageConstant.RADIUS,//左上
                ImageConstant.RADIUS,//右上
                ImageConstant.RADIUS,//左下
                ImageConstant.RADIUS,//右下
                minW, minH);

        // override requests a decode no larger than MessagePicConfig.maxWidth() by maxHeight()
        // before the round transform runs.
        RequestOptions options = new RequestOptions()
                .placeholder(showBg)
                .error(showBg)
                .centerInside()
                .transform(transformation)
                .override(MessagePicConfig.maxWidth(), MessagePicConfig.maxHeight());
        Glide.with(imageView.getContext())
                .asBitmap()
                .apply(options)
                .load(url)
                .into(imageView);
    }

    /***多媒体链接地址***/
    public static void setImageView(String url, ImageView imageView) {
        // Returns without loading for a null Context or a destroyed or finishing FragmentActivity,
        // because Glide.with throws when asked to load for a destroyed activity.
        if (!isValidContextForGlide(imageView.getContext())) {
            return;
        }
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .into(imageView);
    }

    /**
     * A drawable resource decoded as a static bitmap with the transition turned off.
     */
    public static void setImageView(@DrawableRes int drawableResId, ImageView imageView) {
        if (!isValidContextForGlide(imageView.getContext())) {
            return;
        }
        Glide.with(imageView.getContext())
                .asBitmap()
                .dontAnimate()
                .load(drawableResId)
                .into(imageView);
    }

    /**
     * No asBitmap here, so a GIF url keeps animating in the view.
     */
    public static void setGifImageView(String url, ImageView imageView) {
        if (!isValidContextForGlide(imageView.getContext())) {
            return;
        }
        Glide.with(imageView.getContext())
                .load(url)
                .into(imageView);
    }

    public static void setGifImageView(@DrawableRes int drawableResId, ImageView imageView) {
        if (!isValidContextForGlide(imageView.getContext())) {
            return;
        }

        Glide.with(imageView.getContext())
                .load(drawableResId)
                .into(imageView);

    }

    /***多媒体链接地址***/
    public static void setGif(Uri uri, ImageView imageView, int loadImageViewId) {
        // Has the same options as setImageView(Uri, ImageView, int). Without asBitmap, a GIF Uri
        // can play as an animated drawable.
        RequestOptions options = new RequestOptions()
                .placeholder(loadImageViewId)
                .error(loadImageViewId);

        Glide.with(imageView.getContext())
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    //图片适应控制框
    private static void adaptiveView(ImageView imageView) {
        // 获取控件的布局参数
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        // 设置控件的宽度
        lp.width = MessagePicConfig.width();
        // 设置控件的高度
        lp.height = MessagePicConfig.height();
        // 设置控件的拉伸方式
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 给控件设置布局参数
        imageView.setLayoutParams(lp);
    }

    /**
     * CenterCrop runs before RoundedCorners, so the corners are cut from the already cropped
     * image. The width argument is the corner radius in pixels, not a view width.
     */
    public static void setRoundImageView(String url, ImageView imageView, int width, int loadImageViewId) {
        RequestOptions options = new RequestOptions()
                .placeholder(loadImageViewId)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(width)))
                .error(loadImageViewId);

        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Same chain as the int overload, but with a Drawable placeholder and error and a context
     * check first.
     */
    public static void setRoundImageView(String url, ImageView imageView, int width, Drawable placeholderDrawable) {
        if (!isValidContextForGlide(imageView.getContext())) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderDrawable)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(width)))
                .error(placeholderDrawable);
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Circle crop applied to a local resource id rather than a url.
     */
    public static void setCircleCropImageView(int resouceId, ImageView imageView, int loadImageViewId) {
        RequestOptions options = new RequestOptions()
                .placeholder(loadImageViewId)
                .transform(new CircleCrop())
                .error(loadImageViewId);
        Glide.with(imageView.getContext())
                .load(resouceId)
                .apply(options)
                .into(imageView);
    }

    public static void setCircleCropImageView(String url, ImageView imageView, Drawable placeholderDrawable) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderDrawable)
                .transform(new CircleCrop())
                .error(placeholderDrawable);
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void setCenterCropImageView(String url, ImageView imageView, int loadImageViewId) {
        RequestOptions options = new RequestOptions()
                .placeholder(loadImageViewId)
                .transform(new CenterCrop())
                .error(loadImageViewId);
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * DiskCacheStrategy.RESOURCE stores only the decoded, circle-cropped result on disk, not the
     * original download.
     */
    public static void setCircleCropImageView(String url, ImageView imageView, int loadImageViewId) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(loadImageViewId)
                .dontAnimate() //禁用Cross Fade渐变效果
                .transform(new CircleCrop())
                .error(loadImageViewId);
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * The border width and colour go straight to CircleBorderTransform, which replaces any other
     * transformation for this request.
     */
    public static void CircleCropWithBorder(String url, ImageView imageView, int loadImageViewId, int borderWidth, int borderColor) {
        RequestOptions options = new RequestOptions()
                .placeholder(loadImageViewId)
                .dontAnimate()
                .transform(new CircleBorderTransform(borderWidth, borderColor))
                .error(loadImageViewId);
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * No placeholder or error drawable is set. The corner values go to GlideCustomRoundTransform
     * in lt, rt, lb, rb order after CenterCrop.
     */
    public static void setCustomRoundImageView(String url, ImageView imageView, int lt, int rt, int lb, int rb) {
        RequestOptions requestOptions = new RequestOptions()
                .transform(new MultiTransformation<>(new CenterCrop(), new GlideCustomRoundTransform(imageView.getContext(), lt, rt, lb, rb)));
        Glide.with(imageView.getContext())
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 支持旋转
     */
    public static void setRotateRoundImageView(String path, ImageView img, int defResource) {
        // path is used twice: as the load source and as the argument RotateTransformation receives
        // after CenterCrop.
        Context context = img.getContext();
        RequestOptions options = new RequestOptions()
                .placeholder(defResource)
                .transform(new MultiTransformation<>(new CenterCrop(), new RotateTransformation(context, path)))
                .error(defResource);
        Glide.with(context)
                .asBitmap()
                .load(path)
                .apply(options)
                .into(img);
    }

    /**
     * 判断当前Context是否可用，可用返回true，不可用返回false
     */
    private static boolean isValidContextForGlide(final Context context) {
        // Only a FragmentActivity is checked for being destroyed or finishing. Any other non-null
        // Context, including the application Context, counts as usable.
        if (context == null) {
            return false;
        }
        if (context instanceof FragmentActivity) {
            final FragmentActivity activity = (FragmentActivity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }

    public static void setGifWithoutCache(ImageView imageView, int gifResId) {
        // DiskCacheStrategy.NONE bypasses the disk cache for this resource, while Glide's memory
        // cache still applies.
        RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE);
        Glide.with(imageView.getContext())
                .load(gifResId)
                .apply(options)
                .into(imageView);
    }

    public static void setAdjustGif(ImageView imageView, int gifResId) {
        // adaptiveView must run before the load. It casts the layout params to
        // FrameLayout.LayoutParams, so the view must be a FrameLayout child. It sizes the view to
        // MessagePicConfig.width() by height() with CENTER_CROP.
        adaptiveView(imageView);
        Glide.with(imageView.getContext())
                .load(gifResId)
                .into(imageView);
    }

    /**
     * Adds file lengths in bytes, recursing into subdirectories. If listFiles returns null for a
     * missing folder, the loop throws and the catch logs it, so the sum so far is returned. For a
     * missing cache folder that sum is 0.
     */
    private static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    size = size + getFolderSize(aFileList);
                } else {
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e) {
            XLog.e(e);
        }
        return size;
    }

    /**
     * Divides by 1024 at each step and reports in the first unit below 1024. Anything under 1 MB,
     * such as 512000 bytes (500 KB, about 0.49 MB), returns "0.0MB". 5242880 bytes gives megaByte
     * 5.0 and returns "5.00MB".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0.0MB";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return "0.0MB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            // Building the BigDecimal from Double.toString starts from the double's shortest
            // decimal form, which HALF_UP then rounds to two places.
            BigDecimal result3 = new BigDecimal(Double.toString(megaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result4 = new BigDecimal(Double.toString(gigaByte));
            return result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result5 = new BigDecimal(teraBytes);
        return result5.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";
    }

    /**
     * The path is the app cache directory plus "image_manager_disk_cache", the folder name Glide's
     * default internal disk cache uses. "" is returned only if an exception gets past
     * getFolderSize.
     */
    public static String getCacheSize(Context context) {
        try {
            String diskCachePath = context.getCacheDir() + "/image_manager_disk_cache";
            File diskCacheFile = new File(diskCachePath);
            long size = getFolderSize(diskCacheFile);
            return getFormatSize(size);
        } catch (Exception e) {
            XLog.e(e);
            return "";
        }
    }

    /**
     * With an empty avatarKey, this delegates to the plain circle-crop loader. Otherwise avatarKey
     * becomes the Glide signature, so a new key forces the same url to reload instead of reusing
     * the cached image.
     */
    public static void setAvatar(String avatar, ImageView ivAvatar, int defaultImg, String avatarKey) {
        if (TextUtils.isEmpty(avatarKey)) {
            setCircleCropImageView(avatar, ivAvatar, defaultImg);
        } else {
            RequestOptions options = new RequestOptions()
                    .placeholder(defaultImg)
                    .signature(new ObjectKey(avatarKey))
                    .transform(new CircleCrop())
                    .error(defaultImg);
            Glide.with(ivAvatar.getContext())
                    .load(avatar)
                    .apply(options)
                    .into(ivAvatar);
        }
    }

    /**
     * 参数同上，url异常时可以设置Drawable
     */
    public static void setAvatar(String avatar, ImageView ivAvatar, Drawable defaultImg, String avatarKey) {
        // A null view or unusable context skips loading. The empty-key branch uses the Drawable
        // circle-crop overload, which has no dontAnimate, unlike the keyed branch below.
        if (ivAvatar == null) {
            return;
        }

        if (!isValidContextForGlide(ivAvatar.getContext())) {
            return;
        }

        if (TextUtils.isEmpty(avatarKey)) {
            setCircleCropImageView(avatar, ivAvatar, defaultImg);
        } else {
            RequestOptions options = new RequestOptions()
                    .placeholder(defaultImg)
                    .signature(new ObjectKey(avatarKey))
                    .transform(new CircleCrop())
                    .error(defaultImg);
            Glide.with(ivAvatar.getContext())
                    .load(avatar)
                    .apply(options)
                    .dontAnimate() //禁用Cross Fade渐变效果
                    .into(ivAvatar);
        }

    }

    /**
     * 圆角图片 旋转
     */
    public static void display(String url, String photoPath, ImageView iv, int loadImageViewId, int round) {

        // The transformations run in order: crop first, then round the corners, then
        // RotateTransformation. url is the image loaded, and photoPath only feeds the rotation.
        RequestOptions options = new RequestOptions().centerCrop().placeholder(loadImageViewId).error(loadImageViewId).diskCacheStrategy(DiskCacheStrategy.ALL
        ).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(round),new RotateTransformation(iv.getContext(), photoPath)));


        Glide.with(iv.getContext()).asBitmap().load(url).apply(options).into(iv);

    }

    /**
     * -1 is the sentinel for no placeholder.
     */
    public static void compressAndCallBack(Context context, String path, Consumer<Bitmap> consumer) {
        compressAndCallBack(context, path, -1, consumer);
    }

    /**
     * downloadOnly fetches the source into Glide's cache as a File without decoding it. On failure
     * the consumer gets null. On success, decoding runs in onResourceReady below.
     */
    public static void compressAndCallBack(Context context, String path, int defResource,
                                           Consumer<Bitmap> consumer) {
        RequestBuilder<File> file = Glide.with(context)
                .downloadOnly()
                .load(path);
        // Any value other than -1 is treated as a drawable resource id for the placeholder.
        if (defResource != -1) {
            file.placeholder(defResource);
        }
        file.into(new SimpleTarget<File>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (consumer != null) {
                    consumer.accept(null);
                }
            }

            @Override
            public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                // compressSize gets a null view and false. It runs on the io scheduler so decoding
                // does not block the main thread, and observeOn delivers the result on the main
                // thread.
                Single.create((SingleOnSubscribe<Pair<Boolean, Bitmap>>) emitter -> {
                    Pair<Boolean, Bitmap> pair = BitmapUtil.compressSize(file, null, false);
                    emitter.onSuccess(pair);
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(pair -> {
                            if (consumer != null) {
                                boolean isBigBitmap = pair.first;
                                // When the flag is true, the bitmap is dropped and the consumer
                                // gets null, the same value as for a failed download.
                                Bitmap bitmap = isBigBitmap ? null : pair.second;
                                consumer.accept(bitmap);
                            }
                        });
            }
        });
    }

    public static void compressAndSetImg(ImageView imageView, SubsamplingScaleImageView subImageView, String path,
                                         Action action) {
        compressAndSetImg(imageView, subImageView, path, -1, action);
    }

    public static void compressAndSetImg(ImageView imageView, SubsamplingScaleImageView subImageView, String path,
                                         int defResource, Action action) {
        // imageView is shown and subImageView hidden up front, so the placeholder set in
        // onLoadStarted is visible until the result picks a view.
        imageView.setVisibility(View.VISIBLE);
        subImageView.setVisibility(View.GONE);
        RequestBuilder<File> file = Glide.with(imageView)
                .downloadOnly()
                .load(path);
        if (defResource != -1) {
            file.placeholder(defResource);
        }

        file.into(new SimpleTarget<File>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (errorDrawable != null) {
                    imageView.setImageDrawable(errorDrawable);
                }
                if (action != null) {
                    action.run();
                }
            }

            @Override
            public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                Single.create((SingleOnSubscribe<Pair<Boolean, Bitmap>>) emitter -> {
                    // Unlike the callback variant, subImageView and true are passed. The returned
                    // flag then decides which of the two views stays visible.
                    Pair<Boolean, Bitmap> pair = BitmapUtil.compressSize(file, subImageView, true);
                    emitter.onSuccess(pair);
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(pair -> {
                            boolean isBigBitmap = pair.first;
                            Bitmap bitmap = pair.second;
                            // When the flag is true, subImageView shows the bitmap through
                            // ImageSource; otherwise imageView shows it.
                            imageView.setVisibility(isBigBitmap ? View.GONE : View.VISIBLE);
                            subImageView.setVisibility(isBigBitmap ? View.VISIBLE : View.GONE);
                            if (bitmap != null) {
                                if (isBigBitmap) {
                                    ImageSource is = ImageSource.bitmap(bitmap);
                                    subImageView.setImage(is);
                                } else {
                                    imageView.setImageBitmap(bitmap);
                                }
                            } else {
                                imageView.setImageResource(defResource);
                            }
                            // action runs after each outcome: load failure, decoded result or
                            // decode error.
                            if (action != null) {
                                action.run();
                            }
                        }, e -> {
                            if (defResource != -1) {
                                imageView.setImageResource(defResource);
                            }
                            if (action != null) {
                                action.run();
                            }
                        });
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                // SimpleTarget<File> draws nothing on its own, so the placeholder is put into
                // imageView here by hand.
                if (placeholder != null) {
                    imageView.setImageDrawable(placeholder);
                }
            }
        });
    }
}
