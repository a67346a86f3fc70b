package com.ixvenor.eop.login.bean;

/**
 * Argument of the page's previewImage call: the image to show.
 */
public class PreViewBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
