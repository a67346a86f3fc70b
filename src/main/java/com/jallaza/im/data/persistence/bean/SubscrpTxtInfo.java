/*
 * Holds a titled text entry with a colour, a link with two integer flags, and a list of buttons
 * that each have a title, URL and colour; Lombok generates the accessors and builders.
 */
package com.jallaza.im.data.persistence.bean;

import java.util.List;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class SubscrpTxtInfo {
    private String title;
    private String content;
    private String contentColor;

    private String link;
    private int pcCanOpen;
    private int showType;
    private List<LinkButton> buttonList;

    @Data
    @Builder
    public static class LinkButton {
        private String buttonTitle;
        private String url;
        private String buttonColor;
    }
}
