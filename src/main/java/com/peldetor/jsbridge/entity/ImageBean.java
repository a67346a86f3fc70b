/*
 * Holds typed image entries and an active value; getUrls collects each entry's url in list order.
 */
package com.peldetor.jsbridge.entity;

import com.briroza.platform.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageBean {

    public int active;
    public List<ImageInfo> list;

    public List<String> getUrls() {
        List<String> urls = new ArrayList<>();
        if (CollectionUtils.listIsEmpty(list)) {
            return urls;
        }
        for (ImageInfo info : list) {
            // A null url is added as null, so the result matches the list size.
            urls.add(info.url);
        }
        return urls;
    }

    public static class ImageInfo {
        public String type;
        public String url;
    }
}
