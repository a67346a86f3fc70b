/*
 * Image message element holding a list of SIMImage versions and a format, which stays UNKNOWN
 * until it is set.
 */
package com.jallaza.imsdk.client.bean.message.elem.image;

import com.jallaza.imsdk.client.bean.message.elem.SIMElem;

import java.util.ArrayList;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 图片消息对象。
 * 图片列表。
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SIMImageElem extends SIMElem {
    /**
     * Starts non-null, so addImage works on a fresh instance.
     */
    ArrayList<SIMImage> imageList = new ArrayList<SIMImage>();
    SIMImageFormat imageFormat = SIMImageFormat.UNKNOWN;

    public void setImageFormat(SIMImageFormat aImageFormat) {
        this.imageFormat = aImageFormat;
    }

    /**
     * Stores the given list itself, so later addImage calls change the caller's list; after a null
     * is passed, addImage throws NullPointerException.
     */
    public void setImageList(ArrayList<SIMImage> aImageList) {
        this.imageList = aImageList;
    }

    public void addImage(SIMImage aImage) {
        this.imageList.add(aImage);
    }

}
