package com.peldetor.home.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.briroza.platform.framework.helper.GlideCircleTransform;
import com.peldetor.home.transformation.BlurTransformation;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

/**
 * Configurable Glide image loader used in builder style: each setter changes a field and returns
 * the same instance, so calls can be chained before a display call. The display overloads choose a
 * Glide request manager and a target size, explicit or taken from the view, then showImage turns
 * the fields into request options and loads the configured object into the ImageView or a custom
 * target. The fields outlive each call, so a reused instance keeps its object, sizes, scale type
 * and effects. preloadImage is separate and ignores this state. The private URL builders append
 * resize and format queries for three image hosts, capping the width at 750 and scaling the height
 * to match.
 */
public class ImageLoader {

    //占位图
    private int placeholder;
    //错误图
    private int errorHolder;
    //是否调整图片大小
    private boolean needReSizePhoto;
    //模糊度
    private int blurRadius;
    //拉伸模式
    private ImageView.ScaleType scaleType;
    //显示类型 圆形、方形
    private boolean showCircleView;
    private boolean showBlurView;
    private boolean showGrayView;
    //目标图片的宽、高
    private int imgDPWidth;
    private int imgDPHeight;
    //圆角半径
    private int cornerRadius;

    //加载对象
    private Object target;
    /**
     * Set to this in the constructor; every setter returns it so calls can be chained.
     */
    private ImageLoader mInstance;

    /**
     * When set, showImage loads into this target instead of the ImageView.
     */
    private ImageViewTarget viewTarget;

    //圆形边框宽度
    int strokeWidth;
    //圆形边框颜色
    int strokeColor;

    //默认缓存策略
    private DiskCacheStrategy mCacheStrategy = DiskCacheStrategy.ALL;

    public ImageLoader setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        // scaleType is stored, and showImage fills it from the view only while it is still null.
        return mInstance;
    }

    public ImageLoader setPlaceHolder(int resId) {
        this.placeholder = resId;
        return mInstance;
    }

    public ImageLoader setErrorHolder(int resId) {
        this.errorHolder = resId;
        return mInstance;
    }

    public ImageLoader setLoadObject(Object loadObject) {
        this.target = loadObject;
        return mInstance;
    }

    public ImageLoader setViewTarget(ImageViewTarget target) {
        this.viewTarget = target;
        return mInstance;
    }

    public ImageLoader setCornerRadius(int radius) {
        this.cornerRadius = radius;
        return mInstance;
    }

    public ImageLoader setToBlurView() {
        // The blur is used only when no corner radius is set; see showImage for the order.
        this.showBlurView = true;
        return mInstance;
    }

    public ImageLoader setBlurRadius(int radius) {
        this.blurRadius = radius;
        return mInstance;
    }

    public ImageLoader setToGrayView() {
        this.showGrayView = true;
        return mInstance;
    }

    public ImageLoader setToCircleView() {
        // A stroke of 0 gives a plain circle with no border.
        this.setToCircleView(0, Color.GRAY);
        return mInstance;
    }

    public ImageLoader forbidReSize() { //禁止重新设置图片大小
        // Affects only the URL builders, which then leave the URL without resize parameters.
        this.needReSizePhoto = false;
        return mInstance;
    }

    public ImageLoader setToCircleViewWithEdge() {
        // Same as setToCircleView but with an 8 pixel gray border.
        this.setToCircleView(8, Color.GRAY);
        return mInstance;
    }

    public ImageLoader setNoCache() {
        this.mCacheStrategy = DiskCacheStrategy.NONE;
        return mInstance;
    }

    public ImageLoader setSourceCache() {
        this.mCacheStrategy = DiskCacheStrategy.RESOURCE;
        return mInstance;
    }

    public ImageLoader setAllCache() {
        this.mCacheStrategy = DiskCacheStrategy.ALL;
        return mInstance;
    }

    public ImageLoader setAutomaticCache() {
        this.mCacheStrategy = DiskCacheStrategy.AUTOMATIC;
        return mInstance;
    }

    public ImageLoader setToCircleView(int strokeWidth, int strokeColor) {
        this.showCircleView = true;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        return mInstance;
    }

    public ImageLoader() {
        // Defaults: no effects, resize allowed, blur radius 25, cache ALL and holders at 0,
        // meaning none.
        mInstance = this;
        cornerRadius = 0;
        showBlurView = false;
        showGrayView = false;
        showCircleView = false;
        needReSizePhoto = true;
        blurRadius = 25;
    }

    /**
     * Independent of the builder fields: always caches ALL and fetches at the given pixel size so
     * a later load can be served from cache.
     */
    public void preloadImage(Context context, String url, int width, int height) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(url)
                .apply(options)
                .preload(width, height);
    }

    /**
     * Unlike the other overloads, this one skips the finishing-activity and null checks and uses
     * the given size as the override.
     */
    public void display(Context context, ImageView imageView, int imgDPWidth, int imgDPHeight) {
        RequestManager manager = Glide.with(context);
        this.imgDPWidth = imgDPWidth;
        this.imgDPHeight = imgDPHeight;
        showImage(manager, imageView, target);
    }

    public void display(Context context, ImageView imageView) {
        RequestManager manager = Glide.with(context);
        display(context, manager, imageView);
    }

    public void display(Fragment fragment, ImageView imageView) {
        RequestManager manager = Glide.with(fragment);
        // A detached fragment gives a null context, which the private display treats as nothing to
        // do.
        display(fragment.getContext(), manager, imageView);
    }

    public void display(FragmentActivity activity, ImageView imageView) {
        RequestManager manager = Glide.with(activity);
        display(activity, manager, imageView);
    }

    /**
     * The order of checks matters little for null: instanceof is false for a null context, so the
     * later null check catches it.
     */
    private void display(Context context, RequestManager manager, ImageView imageView) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        if (imageView == null) {
            return;
        }
        if (context == null) {
            return;
        }

        //获取imageView的宽度和高度
        this.imgDPWidth = imageView.getWidth();
        this.imgDPHeight = imageView.getHeight();
        showImage(manager, imageView, target);
    }

    /**
     * 判断是否为七牛云中的图片地址
     *
     * @param originalUrl 需要转换的URL
     * @return 如果是七牛云地址, 则返回 true
     */
    private boolean isQiniuyunUrl(String originalUrl) {
        // True for any URL starting with one of four fixed prefixes or containing either of two
        // host strings.
        return (originalUrl.startsWith("http://images.host-a.example/")
                || originalUrl.startsWith("https://images.host-a.example/")
                || originalUrl.startsWith("http://videos.host-a.example/")
                || originalUrl.startsWith("https://videos.host-a.example/")
                || originalUrl.contains("store.host-b.example")
                || originalUrl.contains("store.host-a.example"));
    }

    /**
     * 对七牛云的图片请求做优化
     *
     * @param originalUrl 原图片的URL
     * @return 返回经过调整大小后的图片URL 以及格式转换为webp格式
     */
    private String buildQiNiuYunUrl(String originalUrl) {
        String result = originalUrl;
        // Resizing needs both sizes above 0 and resize not forbidden; otherwise only the webp step
        // below applies.
        if (needReSizePhoto && imgDPWidth > 0 && imgDPHeight > 0) {
            if (imgDPWidth > 750) {
                // Keeps the aspect ratio: 1500x600 becomes 750x300, because 1500 / 750 = 2.0 and
                // 600 / 2.0 = 300. It also overwrites the fields that showImage later uses for its
                // override.
                imgDPHeight = (int) (imgDPHeight / (imgDPWidth / 750.0f));
                imgDPWidth = 750;
            }
            String queryString = String
                    .format("?imageView2/1/w/%s/h/%s", String.valueOf(imgDPWidth), String.valueOf(imgDPHeight));
            // A URL already ending in the same query is left unchanged, so a second call does not
            // repeat it.
            if (!originalUrl.endsWith(queryString)) {
                StringBuilder builder = new StringBuilder(originalUrl);
                builder.append(queryString);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    builder.append("/format/webp");
                }
                result = builder.toString();
            }
        }
        // On API 19 and up, a result that does not end with the webp suffix gets a separate webp
        // query appended.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !result.endsWith("/format/webp")) {
            result = result + "?imageView2/1/format/webp";
        }
        return result;
    }

    /**
     * 对又拍云的图片请求做优化
     *
     * @param originalUrl 原图片的URL
     * @return 返回经过调整大小后的图片URL
     */
    private String buildUpaiyunUrl(String originalUrl) {
        String result = originalUrl;
        // A URL that already carries "!/fwfh/" is returned as is, so resize parameters are never
        // added twice.
        if (originalUrl.contains("!/fwfh/")) return result;
        if (needReSizePhoto && imgDPWidth > 0 && imgDPHeight > 0) {
            if (imgDPWidth > 750) {
                imgDPHeight = (int) (imgDPHeight / (imgDPWidth / 750.0f));
                imgDPWidth = 750;
            }
            // For 750x300 this appends "!/fwfh/750x300".
            result += String.format("!/fwfh/%sx%s", imgDPWidth, imgDPHeight);
        }
        return result;
    }

    /**
     * 对阿里云OSS的图片请求做优化
     *
     * @param originalUrl 原图片的URL
     * @return 返回经过调整大小后的图片URL
     */
    private String buildAliyuncsUrl(String originalUrl) {
        String result = originalUrl;
        //如果已经请求过一次了，直接返回
        if (originalUrl.contains("x-oss-process=image")) return result;
        // Same 750 pixel width cap and height scaling as the other builders.
        if (needReSizePhoto && imgDPWidth > 0 && imgDPHeight > 0) {
            if (imgDPWidth > 750) {
                imgDPHeight = (int) (imgDPHeight / (imgDPWidth / 750.0f));
                imgDPWidth = 750;
            }
            StringBuilder builder = new StringBuilder(originalUrl);
            builder.append("?x-oss-process=image/resize,m_fill,");
            // For 750x300 the URL gains "?x-oss-process=image/resize,m_fill,h_300,w_750".
            builder.append("h_").append(imgDPHeight).append(",w_").append(imgDPWidth);
            result = builder.toString();
        }
        return result;
    }

    /**
     * Builds the request from the instance fields, so every setter call made before display
     * affects this load.
     */
    private void showImage(RequestManager manager, ImageView imageView, Object target) {
        //构建加载器
        RequestBuilder<Drawable> builder = manager.load(target);
        //构建配置参数
        RequestOptions options = new RequestOptions();
        if (this.scaleType == null) {
            this.scaleType = imageView.getScaleType();
        }
        if (mCacheStrategy != null) {
            //设置缓存策略
            options = options.diskCacheStrategy(mCacheStrategy);
        }
        if (placeholder > 0) {
            options = options.placeholder(placeholder);
        }
        if (errorHolder > 0) {
            options = options.error(errorHolder);
        }
        //如果需要设置的图片大小大于0
        if (imgDPWidth > 0 && imgDPHeight > 0) {
            options = options.override(imgDPWidth, imgDPHeight);
        }
        // Only one effect applies, checked in this order: corner radius, blur, gray, then circle.
        // For example, a corner radius with blur also set gives rounded corners and no blur.
        if (cornerRadius > 0) {
            //圆角
            int radius = cornerRadius;
            //切圆角前，先居中裁剪
            options = options.transform(
                    new CenterCrop(),
                    new RoundedCorners(radius));
        } else if (showBlurView) {
            //高斯模糊
            options = options.optionalTransform(new BlurTransformation(blurRadius));
        } else if (showGrayView) {
            options = options.optionalTransform(new GrayscaleTransformation());
        } else if (showCircleView) {
            options = options.optionalTransform(new GlideCircleTransform(
                    strokeWidth, strokeColor));
        }
        builder.apply(options);
        // With no custom target set, the image goes straight into the ImageView.
        if (viewTarget == null) {
            builder.into(imageView);
        } else {
            builder.into(viewTarget);
        }
    }

    public void clear(Context context, ImageView imageView) {
        // Cancels any pending load for this view and frees what it holds.
        Glide.with(context).clear(imageView);
    }
}
