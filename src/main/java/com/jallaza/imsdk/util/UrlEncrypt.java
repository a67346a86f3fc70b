/*
 * Encrypts the remote URLs inside file, video and image message elements with AESUtil, and
 * decrypts them back. encrypt builds a copy so the message's own element keeps its plain URLs,
 * while decrypt changes the given element in place. A URL is encrypted only if it starts with
 * "http", and decrypted only if it is non-empty and starts with neither "http" nor "/storage", so
 * remote links and local paths pass through the opposite step. When a step yields null or empty
 * text, the URL stays as it was.
 */
package com.jallaza.imsdk.util;

import android.text.TextUtils;

import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.elem.SIMElem;
import com.jallaza.imsdk.client.bean.message.elem.file.SIMFileElem;
import com.jallaza.imsdk.client.bean.message.elem.image.SIMImage;
import com.jallaza.imsdk.client.bean.message.elem.image.SIMImageElem;
import com.jallaza.imsdk.client.bean.message.elem.video.SIMVideoElem;

import java.util.ArrayList;

public class UrlEncrypt {
    private static final String TAG = "UrlEncrypt";

    /**
     * For any type other than FILE, VIDEO or IMAGE the message's own element is returned, not a
     * copy. Each cast assumes the element class matches getMsgType.
     */
    public static final SIMElem encrypt(SIMMessage message) {
        SIMElem elemClone;
        SIMMsgType msgType = message.getMsgType();
        if (msgType == SIMMsgType.FILE) {
            SIMFileElem file = (SIMFileElem) message.getElem();
            SIMFileElem clone = new SIMFileElem();
            clone.setDownUrl(file.getDownUrl());
            clone.setExtra(file.getExtra());
            clone.setFilename(file.getFilename());
            clone.setFormat(file.getFormat());
            clone.setSize(file.getSize());
            clone.setPath(file.getPath());
            String downUrl = encrypt(clone.getDownUrl());
            if (!TextUtils.isEmpty(downUrl)) {
                clone.setDownUrl(downUrl);
            }
            elemClone = clone;
        } else if (msgType == SIMMsgType.VIDEO) {
            SIMVideoElem video = (SIMVideoElem) message.getElem();
            SIMVideoElem clone = new SIMVideoElem();
            clone.setVideoUrl(video.getVideoUrl());
            clone.setDuration(video.getDuration());
            clone.setVideoSize(video.getVideoSize());
            clone.setVideoFormat(video.getVideoFormat());
            clone.setCoverUrl(video.getCoverUrl());
            clone.setCoverFormat(video.getCoverFormat());
            clone.setCoverHeight(video.getCoverHeight());
            clone.setCoverWidth(video.getCoverWidth());
            clone.setCoverSize(video.getCoverSize());

            // A cover or video URL that does not start with http yields null from encrypt, so the
            // clone keeps the original value.
            String encryptCoverUrl = encrypt(clone.getCoverUrl());
            if (!TextUtils.isEmpty(encryptCoverUrl)) {
                clone.setCoverUrl(encryptCoverUrl);
            }
            String encryptVideoUrl = encrypt(clone.getVideoUrl());
            if (!TextUtils.isEmpty(encryptVideoUrl)) {
                clone.setVideoUrl(encryptVideoUrl);
            }
            elemClone = clone;
        } else if (msgType == SIMMsgType.IMAGE) {
            SIMImageElem image = (SIMImageElem) message.getElem();
            // The image list must be non-null; an empty list gives a clone with no images.
            ArrayList<SIMImage> images = image.getImageList();
            SIMImageElem clone = new SIMImageElem();
            clone.setImageFormat(image.getImageFormat());
            for (SIMImage si : images) {
                SIMImage clone1 = new SIMImage();
                clone1.setUrl(si.getUrl());
                clone1.setHeight(si.getHeight());
                clone1.setSize(si.getSize());
                clone1.setType(si.getType());
                clone1.setWidth(si.getWidth());
                String imageUrl = encrypt(clone1.getUrl());
                if (!TextUtils.isEmpty(imageUrl)) {
                    clone1.setUrl(imageUrl);
                }
                clone.addImage(clone1);
            }
            elemClone = clone;
        } else {
            elemClone = message.getElem();
        }
        return elemClone;
    }

    /**
     * Changes elem in place and returns nothing; msgType must match the element's class or the
     * cast throws. Elements of other types are left untouched.
     */
    public static void decrypt(SIMElem elem, SIMMsgType msgType) {
        if (msgType == SIMMsgType.VIDEO) {
            SIMVideoElem se = (SIMVideoElem) elem;
            String coverUrl = decrypt(se.getCoverUrl());
            if (!TextUtils.isEmpty(coverUrl)) {
                se.setCoverUrl(coverUrl);
            }
            String videoUrl = decrypt(se.getVideoUrl());
            if (!TextUtils.isEmpty(videoUrl)) {
                se.setVideoUrl(videoUrl);
            }
        } else if (msgType == SIMMsgType.IMAGE) {
            SIMImageElem se = (SIMImageElem) elem;
            ArrayList<SIMImage> images = se.getImageList();
            for (SIMImage si : images) {
                String url = decrypt(si.getUrl());
                if (!TextUtils.isEmpty(url)) {
                    si.setUrl(url);
                }
            }
        } else if (msgType == SIMMsgType.FILE) {
            SIMFileElem se = (SIMFileElem) elem;
            String url = decrypt(se.getDownUrl());
            if (!TextUtils.isEmpty(url)) {
                se.setDownUrl(url);
            }
        }
    }

    /**
     * Returns null, not the input, when the URL is null, does not start with http, or encryption
     * throws; callers read null as keep the original.
     */
    private static String encrypt(String url) {
        String encryptUrl = null;
        if (url != null && url.startsWith("http")) {
            try {
                encryptUrl = AESUtil.encrypt(url);
            } catch (Exception e) {
                GIMLog.e(TAG, "text:" + url);
                GIMLog.e(TAG, e.getMessage());
            }
        }
        return encryptUrl;
    }

    private static String decrypt(String url) {
        String decryptUrl = url;
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")
                && !url.startsWith("/storage")) {
            try {
                decryptUrl = AESUtil.decrypt(url);
            } catch (Exception e) {
                GIMLog.e(TAG, e.getMessage());
                GIMLog.e(TAG, "text:" + url);
            }
        }
        return decryptUrl;
    }
}
