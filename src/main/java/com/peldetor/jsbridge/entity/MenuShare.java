package com.peldetor.jsbridge.entity;

import java.util.List;

import lombok.Data;

@Data
public class MenuShare {
    /**
     * Forward type of the link card sent into IM.
     */
    private int type;
    private int shareType;
    private List<Integer> items;
    private ContentBean content;

    @Data
    public static class ContentBean {
        private String title;
        private String desc;
        private String link;
        private String imgUrl;
        private String icon;
        private String iconTitle;
    }
}
