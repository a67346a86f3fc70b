/*
 * Single shared holder of a media list. put replaces its contents with the given entries, get
 * exposes the same live list, and clear empties it.
 */
package com.briroza.platform.common.imagepick.util;

import com.briroza.platform.common.imagepick.model.MediaInfo;

import java.util.ArrayList;
import java.util.List;

public class MediaDataUtil {
    private List<MediaInfo> mMediaInfos;

    public static MediaDataUtil getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    private enum Singleton {
        INSTANCE;

        private MediaDataUtil sInstance = new MediaDataUtil();

        MediaDataUtil getInstance() {
            return sInstance;
        }
    }

    private MediaDataUtil() {
        mMediaInfos = new ArrayList<>();
    }

    /**
     * A null argument only empties the holder, and the entries are copied in, so later changes to
     * the caller's list do not show here.
     */
    public void put(List<MediaInfo> mediaInfos) {
        mMediaInfos.clear();
        if (mediaInfos != null) {
            mMediaInfos.addAll(mediaInfos);
        }
    }

    public List<MediaInfo> get() {
        return mMediaInfos;
    }

    public void clear() {
        mMediaInfos.clear();
    }
}
