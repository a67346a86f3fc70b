/*
 * Reads the first URL of a Tencent IM video or snapshot by reflection on the private "urls" field
 * of TIMVideo and TIMSnapshot. Both methods return an empty string for a null element, an empty or
 * null list, or a missing or inaccessible field.
 */
package com.jallaza.im.ui.util;

import com.tencent.imsdk.TIMSnapshot;
import com.tencent.imsdk.TIMVideo;
import com.tencent.imsdk.TIMVideoElem;

import java.lang.reflect.Field;
import java.util.List;

public class TIMReflect {

    /**
     * 获取{@link TIMVideo}的第一个视频地址
     */
    public static String getVideoUrl(TIMVideoElem timVideoElem) {
        if (timVideoElem == null) {
            return "";
        }
        TIMVideo videoInfo=timVideoElem.getVideoInfo();
        String url = "";
        try {
            Class<TIMVideo> timVideoClass = TIMVideo.class;
            // getDeclaredField finds only fields declared in TIMVideo itself, not inherited ones.
            Field urls = timVideoClass.getDeclaredField("urls");
            urls.setAccessible(true);
            // The cast is unchecked; the field's contents are taken to be strings.
            List<String> videoUrls = (List<String>) urls.get(videoInfo);
            if (videoUrls != null && !videoUrls.isEmpty()) {
                url = videoUrls.get(0);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 获取{@link com.tencent.imsdk.TIMSnapshot}的第一个图片地址
     */
    public static String getSnapshotUrl(TIMVideoElem timVideoElem) {
        if (timVideoElem == null) {
            return "";
        }
        TIMSnapshot snapshotInfo=timVideoElem.getSnapshotInfo();
        String url="";
        try {
            Class<TIMSnapshot> timSnapshotClass = TIMSnapshot.class;
            Field urls = timSnapshotClass.getDeclaredField("urls");
            urls.setAccessible(true);
            List<String> imgUrls = (List<String>) urls.get(snapshotInfo);
            if (imgUrls != null && !imgUrls.isEmpty()) {
                url = imgUrls.get(0);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return url;
    }


}
