/*
 * Request-side image element giving a path, an image format and whether to send the original, with
 * hand-written accessors instead of Lombok.
 */
package com.jallaza.imsdk.client.bean.message.elem.image;

import com.jallaza.imsdk.client.bean.message.elem.SIMElem;

public class SIMImageReqElem extends SIMElem {
    /**
     * Path and format start non-null, with the format set to UNKNOWN, and isOrigin starts false as
     * an unset Java boolean field.
     */
    private String path = "";
    private SIMImageFormat imageFormat = SIMImageFormat.UNKNOWN;
    private boolean isOrigin;

    public SIMImageReqElem() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public SIMImageFormat getImageFormat() {
        return imageFormat;
    }

    public void setImageFormat(SIMImageFormat imageFormat) {
        this.imageFormat = imageFormat;
    }

    public boolean isOrigin() {
        return isOrigin;
    }

    public void setOrigin(boolean origin) {
        isOrigin = origin;
    }
}
