package com.peldetor.jsbridge.entity;

import lombok.Data;

/**
 * Takes over the back or close button: shown or not, its look, and the event sent on tap.
 */
@Data
public class NavigationControl {
    private ItemBean item;

    @Data
    public static class ItemBean {
        private boolean show;
        private String icon;
        private String text;
        private String color;
        private String eventName;
    }
}
