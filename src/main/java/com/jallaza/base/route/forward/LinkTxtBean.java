/*
 * Describes a link message with a title, colored content, a link and a list of buttons, each with
 * its own title, url and color.
 */
package com.jallaza.base.route.forward;

import java.util.List;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class LinkTxtBean {

    private String title;
    private String content;
    private String contentColor;
    private String link;
    private int pcCanOpen;
    private List<LinkButton> buttonList;

    @Builder
    @Data
    public static class LinkButton {
        private String buttonTitle;
        private String url;
        private String buttonColor;
    }
}
