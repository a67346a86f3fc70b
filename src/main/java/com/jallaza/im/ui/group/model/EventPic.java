/*
 * Holds one picture attached to an event: its local path, its upload state, whether it is the
 * add-action placeholder, and the list of generated image sizes. The static getters scan that list
 * and return the first Image whose int type matches a SIMImageType value, or null when none
 * matches. Path, state and the placeholder flag are transient, so Java serialization keeps only
 * imageList.
 */
package com.jallaza.im.ui.group.model;

import com.jallaza.imsdk.client.bean.message.elem.image.SIMImageType;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件数据 bean
 */

public class EventPic {

    /**
     * Values for state. An int field defaults to 0, so a new EventPic reads as UPLOADING until
     * setState is called.
     */
    public static final int UPLOADING = 0; // 正在上传

    public static final int SUCCESS = 1; // 上传成功

    public static final int FAILED = 2; // 上传失败

    private transient String path; // 数据本地路径

    private transient int state; // 上传状态

    /**
     * When true the item stands for the add action rather than a real picture; it defaults to
     * false.
     */
    private transient boolean actionPic = false; // 是否是显示添加操作

    /**
     * Created empty in the constructor so addImage works at once. setImageList may replace it with
     * null, which the static getters treat the same as an empty list.
     */
    private List<Image> imageList; // 附件数据生成的url地址，有大，中，小图

    public EventPic() {
        imageList = new ArrayList<>();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isActionPic() {
        return actionPic;
    }

    public void setActionPic(boolean actionPic) {
        this.actionPic = actionPic;
    }

    public List<Image> getImageList() {
        return imageList;
    }

    public void setImageList(List<Image> imageList) {
        this.imageList = imageList;
    }

    /**
     * Appends without looking for an entry of the same type. The getters return the first match,
     * so an earlier entry of a given size wins over a later one.
     */
    public void addImage(Image image) {
        imageList.add(image);
    }


    /**
     * 提供外部方便获取某一尺寸的图片（原图）
     * 注意外部需要判空
     */
    public static final Image getOrigin(EventPic pic) {
        // pic itself must be non-null; a null or empty list returns null without looping.
        if (pic.getImageList() == null || pic.getImageList().size() <= 0) {
            return null;
        }
        for (Image image : pic.getImageList()) {
            // Compares the stored int type with the enum's value(). For example, a list holding
            // Thumb then Original returns the second entry; a list with only Thumb returns null.
            if (image.getType() == SIMImageType.Original.value()) {
                return image;
            }
        }
        return null;
    }

    /**
     * 提供外部方便获取某一尺寸的图片（大图）
     * 注意外部需要判空
     */
    public static final Image getLarge(EventPic pic) {
        if (pic.getImageList() == null || pic.getImageList().size() <= 0) {
            return null;
        }
        for (Image image : pic.getImageList()) {
            // Same scan as getOrigin, matching SIMImageType.Large.
            if (image.getType() == SIMImageType.Large.value()) {
                return image;
            }
        }
        return null;
    }

    /**
     * 提供外部方便获取某一尺寸的图片（缩略图）
     * 注意外部需要判空
     */
    public static final Image getThumb(EventPic pic) {
        if (pic.getImageList() == null || pic.getImageList().size() <= 0) {
            return null;
        }
        for (Image image : pic.getImageList()) {
            // Same scan as getOrigin, matching SIMImageType.Thumb.
            if (image.getType() == SIMImageType.Thumb.value()) {
                return image;
            }

        }
        return null;
    }
}
