package com.ixvenor.eop.utils;

/**
 * A cached splash picture; picurl is its file name under the picture cache directory.
 */
public class Pic {
    private String picurl;

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }
}
