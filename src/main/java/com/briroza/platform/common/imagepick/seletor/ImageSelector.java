/*
 * Process-wide picker selection state, reached through getInstance. It keeps an ordered list of
 * selected media, a list of media barred from selection, a count cap and an optional byte cap.
 * addSelect applies the null, cap and duplicate checks, while addSelects adds without any of them.
 * outLength and canSelect only answer questions and change no list. getSelected hands out the live
 * list, so changes made through it are seen by every user of the instance.
 */
package com.briroza.platform.common.imagepick.seletor;

import com.briroza.platform.common.imagepick.model.MediaInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ImageSelector {
    /**
     * Count cap for addSelect, set to 9 at construction and changed through setMaxSelectNum.
     */
    private int mMaxNum = 9;
    private static final int MAX_NUM = 9;

    /**
     * Byte cap checked by outLength; any negative value, including the default -1, turns the check
     * off.
     */
    private long mMaxLength = -1;
    private static final long MAX_LENGTH = -1;

    //已选中的图片
    private ArrayList<MediaInfo> mSelected;
    //非上传的图片
    private List<MediaInfo> mNotSelected;

    public static ImageSelector getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    /**
     * The enum constant is created once by class initialization on first access, and it builds the
     * single ImageSelector with it.
     */
    private enum  Singleton{
        INSTANCE;

        private ImageSelector sInstance = new ImageSelector();

        ImageSelector getInstance() {
            return sInstance;
        }
    }

    private ImageSelector() {
        mSelected = new ArrayList<>();
        mMaxNum = MAX_NUM;
        mMaxLength = MAX_LENGTH;
        mNotSelected = new ArrayList<>();
    }

    public void addSelects(Collection<MediaInfo> medias) {
        mSelected.addAll(medias);
    }

    /**
     * Returns the list itself, not a copy, so callers can change the selection directly.
     */
    public ArrayList<MediaInfo> getSelected() {
        return mSelected;
    }

    public void setMaxSelectNum(int maxPhotoNum) {
        this.mMaxNum = maxPhotoNum;
    }

    public int getMaxSelectNum() {
        return mMaxNum;
    }

    public void setMaxLength(long length) {
        this.mMaxLength = length;
    }

    public long getMaxLength() {
        return mMaxLength;
    }

    public void addSelect(MediaInfo mediaInfo) {
        if(mediaInfo == null){
            return;
        }
        // With the default cap of 9, a tenth item is dropped without any signal to the caller.
        if(mSelected.size() >= mMaxNum) {
            return;
        }
        // Duplicates are found through contains, so they depend on MediaInfo's equals.
        if(containSelect(mediaInfo)) {
            return;
        }
        mSelected.add(mediaInfo);
    }

    public void removeSelect(MediaInfo mediaInfo) {
        if(mediaInfo != null){
            mSelected.remove(mediaInfo);
        }
    }

    /**
     * 文件是否超过限制大小,单位是b
     */
    public boolean outLength(MediaInfo mediaInfo) {
        if(mMaxLength < 0) {
            return false;
        }
        boolean ret = false;
        if(mediaInfo != null) {
            File f = new File(mediaInfo.getAbsolutePath());
            // A path that is not a regular file counts as within the limit. For example, with a
            // cap of 1048576, a 2000000-byte file returns true and a 1048576-byte file returns
            // false.
            if(f.isFile() && f.length() > mMaxLength) {
                ret = true;
            }
        }
        return ret;
    }

    public boolean containSelect(MediaInfo mediaInfo) {
        return mSelected.contains(mediaInfo);
    }

    public void addNotSelect(MediaInfo mediaInfo) {
        mNotSelected.add(mediaInfo);
    }

    public void addNotSelects(Collection<MediaInfo> medias) {
        mNotSelected.addAll(medias);
    }

    public void clearNotSelect() {
        mNotSelected.clear();
    }

    /**
     * True unless the item is in the barred list; the selected list and the count cap play no part
     * here.
     */
    public boolean canSelect(MediaInfo mediaInfo) {
        return !mNotSelected.contains(mediaInfo);
    }

    public void clearSelect() {
        mSelected.clear();
    }
}
