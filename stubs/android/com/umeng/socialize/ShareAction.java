// Stand-in for the Umeng share SDK (com.umeng.socialize, not served): only the members this app
// calls. share() hands the content to the platform's app with a system share intent: web pages and
// text as text, images as an image (put in the media store, so the other app can read it). A
// platform without an app key, or whose app is not installed, fails at once with an error message
// in Umeng's "... 错误信息：reason" form. The result comes back through UMShareAPI.onActivityResult.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private BaseMediaObject media;
    private String text;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        listener.onStart(platform);
        if (!PlatformConfig.isConfigured(platform)) {
            listener.onError(platform, new Throwable("分享失败 错误信息：没有配置" + platform + "的appkey"));
            return;
        }
        try {
            activity.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(platform, new Throwable("分享失败 错误信息：没有安装应用"));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(platform.getAppPackage());
        Uri image = media instanceof UMImage ? ((UMImage) media).toContentUri() : null;
        if (image != null) {
            intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, image);
        } else {
            intent.setType("text/plain");
        }
        String shareText = shareText(image);
        if (!shareText.isEmpty()) {
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
        }
        UMShareAPI.get(activity).await(platform, listener);
        activity.startActivityForResult(intent, UMShareAPI.REQUEST_CODE);
    }

    private String shareText(Uri image) {
        List<String> parts = new ArrayList<>();
        addPart(parts, text);
        if (media != null) {
            addPart(parts, media.getTitle());
            addPart(parts, media.getDescription());
            if (media instanceof UMWeb) {
                addPart(parts, ((UMWeb) media).getUrl());
            } else if (image == null) {
                addPart(parts, ((UMImage) media).getImageUrl());
            }
        }
        return TextUtils.join("\n", parts);
    }

    private static void addPart(List<String> parts, String part) {
        if (!TextUtils.isEmpty(part)) {
            parts.add(part);
        }
    }
}
