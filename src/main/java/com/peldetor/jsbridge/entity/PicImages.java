package com.peldetor.jsbridge.entity;

import java.util.List;

import lombok.Data;

@Data
public class PicImages {
    private List<Image> images;
    private List<Image> resources;

    public static class Image {
        public String key;
        /**
         * image or video.
         */
        public String type;
        public String thumbData;
        public int duration;
        public long videoSize;
        public long coverWidth;
        public long coverHeight;
        public String coverKey;
    }
}
