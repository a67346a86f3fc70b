/*
 * Describes one picker session: which media kinds and formats may be chosen, the selection limits,
 * preset selected and excluded items, and the transition animations. Values are built with the
 * nested Builder, whose create hands fresh list copies to the constructor. Format codes are small
 * integers that two static lookup tables turn into MIME strings. mediaType is a bit mask combining
 * the image and video flags.
 */
package com.briroza.platform.common.imagepick;

import android.text.TextUtils;

import com.briroza.platform.common.imagepick.model.MediaInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ImagePickOption {

    /**
     * These are bit flags for mediaType. DEFAULT is 1 | 2 = 3, which allows both kinds, and the
     * Builder sets or clears each bit separately.
     */
    public static final int MEDIA_TYPE_IMAGE  = 1;
    public static final int MEDIA_TYPE_VIDEO  = 1 << 1;
    public static final int MEDIA_TYPE_DEFAULT  = MEDIA_TYPE_IMAGE | MEDIA_TYPE_VIDEO;

    /**
     * Image format codes are keys into imageTypeMap, not bit flags. They overlap the video codes
     * numerically, so a code only has meaning together with the list it sits in.
     */
    public static final int IMAGE_TYPE_BMP  = 0;
    public static final int IMAGE_TYPE_GIF  = 1;
    public static final int IMAGE_TYPE_JPG  = 2;
    public static final int IMAGE_TYPE_PNG  = 3;

    public static final int VIDEO_TYPE_3GP  = 0;
    public static final int VIDEO_TYPE_AVI  = 1;
    public static final int VIDEO_TYPE_MP4  = 2;
    public static final int VIDEO_TYPE_MPEG  = 3;

    /**
     * The map is filled once in the static block below and only read afterwards, so a code with no
     * entry yields null from get.
     */
    private static HashMap<Integer, String> imageTypeMap = new HashMap<>();
    private static HashMap<Integer, String> videoTypeMap;
    static {
        imageTypeMap.put(IMAGE_TYPE_BMP, "image/bmp");
        imageTypeMap.put(IMAGE_TYPE_GIF, "image/gif");
        imageTypeMap.put(IMAGE_TYPE_JPG, "image/jpeg");
        imageTypeMap.put(IMAGE_TYPE_PNG, "image/png");

        videoTypeMap = new HashMap<>();
        videoTypeMap.put(VIDEO_TYPE_3GP, "video/3gpp");
        videoTypeMap.put(VIDEO_TYPE_AVI, "video/x-msvideo");
        videoTypeMap.put(VIDEO_TYPE_MP4, "video/mp4");
        videoTypeMap.put(VIDEO_TYPE_MPEG, "video/mpeg");

    }




    /**
     * 是否需要支持多选 默认 true
     */
    private boolean multiSelect;

    /**
     * 最大多选数量
     */
    private int multiSelectMaxCount;

    /**
     * 允许选择的最大文件大小
     */
    private long maxLength;

    /**
     * 原图开关
     */
    private boolean isOrig;

    /**
     * 是否需要进行编辑 默认 false
     */
    private boolean isNeedEdit;

    private int mediaType;

    /**
     * This default is used only when the constructor receives a null imageTypes list. Field
     * initialisers run before the constructor body, which overwrites the default whenever a list
     * is given.
     */
    private List<Integer> imageTypes = new ArrayList<>(
            Arrays.asList(IMAGE_TYPE_GIF, IMAGE_TYPE_JPG, IMAGE_TYPE_PNG));

    private List<Integer> videoTypes = new ArrayList<>(
            Collections.singletonList(IMAGE_TYPE_JPG));

    /**
     * Unlike the format lists, these have no default, so a direct constructor call with null
     * leaves them null. Builder.create always passes non-null copies.
     */
    private List<MediaInfo> selected;

    private List<MediaInfo> notSelected;

    /**********************动画使用******************/

    /** 进入/退出动画，任一大于 -1 时使用 ImagePickActivity2 打开 */
    private int enterAnim;
    private int exitAnim;

    public ImagePickOption(boolean multiSelect, int multiSelectMaxCount, long maxLength, boolean isOrig, boolean isNeedEdit, int mediaType,
                           List<Integer> imageTypes, List<Integer> videoTypes, List<MediaInfo> selected, List<MediaInfo> notSelected,
                           int enterAnim, int exitAnim) {
        this.multiSelect = multiSelect;
        this.multiSelectMaxCount = multiSelectMaxCount;
        this.maxLength = maxLength;
        this.isOrig = isOrig;
        this.isNeedEdit = isNeedEdit;
        this.mediaType = mediaType;
        // Non-null lists are stored as given, not copied, so the caller and this option share the
        // same list objects.
        if(imageTypes != null){
            this.imageTypes = imageTypes;
        }
        if(videoTypes != null){
            this.videoTypes = videoTypes;
        }
        if(selected != null){
            this.selected = selected;
        }
        if(notSelected != null){
            this.notSelected = notSelected;
        }
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public int getMultiSelectMaxCount() {
        return multiSelectMaxCount;
    }

    public long getMaxLength() {
        return maxLength;
    }

    public boolean isOrig() {
        return isOrig;
    }

    public boolean isNeedEdit() {
        return isNeedEdit;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getImageType(int value){
        return imageTypeMap.get(value);
    }

    public String getVideoType(int value){
        return videoTypeMap.get(value);
    }

    /**
     * Returns the option's own list, so changes made through it affect later MIME lookups.
     */
    public List<Integer> getImageTypes() {
        return imageTypes;
    }

    public List<Integer> getVideoTypes() {
        return videoTypes;
    }

    /**
     * Maps each code in list order and drops codes that have no table entry. Example: the Builder
     * defaults [JPG, PNG] give {"image/jpeg", "image/png"}, and an empty list gives an empty
     * array.
     */
    public String[] getImageMimeTypes() {
        List<String> temp = new ArrayList<>();
        for(Integer type : imageTypes){
            String mimeType = imageTypeMap.get(type);
            if(!TextUtils.isEmpty(mimeType)){
                temp.add(mimeType);
            }
        }

        String[] result = new String[temp.size()];
        temp.toArray(result);

        return result;
    }

    /**
     * Works like getImageMimeTypes but against videoTypeMap. For example, a list holding only code
     * 2 yields {"video/mp4"}.
     */
    public String[] getVideoMimeTypes() {
        List<String> temp = new ArrayList<>();
        for(Integer type : videoTypes){
            String mimeType = videoTypeMap.get(type);
            if(!TextUtils.isEmpty(mimeType)){
                temp.add(mimeType);
            }
        }

        String[] result = new String[temp.size()];
        temp.toArray(result);

        return result;
    }

    public List<MediaInfo> getSelected() {
        return selected;
    }

    public List<MediaInfo> getNotSelected() {
        return notSelected;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    /**
     * Mutable defaults for a session: multi-select on with up to 9 items, both media kinds, JPG
     * and PNG images, no preset selections and no animations. Setters return this for chaining.
     * The list setters replace the contents in place, so the caller's list is copied rather than
     * kept.
     */
    public static class Builder{
        /** 多选配置项 **/
        // 是否需要支持多选 默认 true
        private boolean multiSelect = true;
        // 最大多选数量
        private int multiSelectMaxCount = 9;

        private boolean isOrig = false;

        private boolean isNeedEdit = false;

        private int mediaType = MEDIA_TYPE_DEFAULT;

        private List<Integer> imageTypes = new ArrayList<>(
                Arrays.asList(IMAGE_TYPE_JPG, IMAGE_TYPE_PNG));

        private List<Integer> videoTypes = new ArrayList<>(
                Collections.singletonList(IMAGE_TYPE_JPG));

        private List<MediaInfo> selected = new ArrayList<>();

        private List<MediaInfo> notSelected = new ArrayList<>();

        private int enterAnim = -1;
        private int exitAnim = -1;

        /**
         * -1 is passed through ImagePickManager to ImageSelector.setMaxLength unchanged.
         */
        private long maxLength = -1;


        public Builder setMultiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder setMultiSelectMaxCount(int multiSelectMaxCount) {
            this.multiSelectMaxCount = multiSelectMaxCount;
            return this;
        }

        public Builder setMaxLength(long maxLength){
            this.maxLength = maxLength;
            return this;
        }

        public Builder setNeedEdit(boolean isNeedEdit) {
            this.isNeedEdit = isNeedEdit;
            return this;
        }

        public Builder setMediaType(int mediaType){
            this.mediaType = mediaType;
            return this;
        }

        /**
         * 图片格式
         * @param types 详情 {@link ImagePickOption#IMAGE_TYPE_BMP}
         * @return
         */
        public Builder setImageTypes(List<Integer> types){
            // Clearing first and then adding replaces the whole list. A null argument makes addAll
            // throw NullPointerException after the list has already been emptied.
            imageTypes.clear();
            imageTypes.addAll(types);
            return this;
        }

        /**
         * 视频格式
         * @param types 详情 {@link ImagePickOption#VIDEO_TYPE_3GP}
         * @return
         */
        public Builder setVideoTypes(List<Integer> types){
            videoTypes.clear();
            videoTypes.addAll(types);
            return this;
        }

        /**
         * Uses the same replace-in-place pattern as the format setters. Only the list is new; the
         * MediaInfo objects themselves are shared.
         */
        public Builder setSelected(List<MediaInfo> mediaInfos){
            selected.clear();
            selected.addAll(mediaInfos);
            return this;
        }

        public Builder setNotSelected(List<MediaInfo> mediaInfos){
            notSelected.clear();
            notSelected.addAll(mediaInfos);
            return this;
        }

        public Builder setEnterAnim(int enterAnim) {
            this.enterAnim = enterAnim;
            return this;
        }

        public Builder setExitAnim(int exitAnim) {
            this.exitAnim = exitAnim;
            return this;
        }

        public Builder setOrig(boolean orig) {
            isOrig = orig;
            return this;
        }

        /**
         * Adding does not check for an existing entry, so calling showGif(true) twice lists GIF
         * twice, and "image/gif" then appears twice in getImageMimeTypes. Removal goes through
         * Integer.valueOf so that List.remove(Object) is used; remove(int) would instead drop the
         * element at index 1. Only the first matching entry is removed.
         */
        public Builder showGif(boolean isShowGif){
            if(isShowGif){
                imageTypes.add(IMAGE_TYPE_GIF);
            }else if(imageTypes.contains(IMAGE_TYPE_GIF)){
                imageTypes.remove(Integer.valueOf(IMAGE_TYPE_GIF));
            }
            return this;
        }

        /**
         * 是否支持选择视频
         * @param isShowVideo
         * @return
         */
        public Builder showVideo(boolean isShowVideo){
            // Turning video off clears the video formats and the VIDEO bit, for example 3 & ~2 =
            // 1. Turning it back on only sets the bit and leaves videoTypes empty until
            // setVideoTypes is called again.
            if(!isShowVideo){
                videoTypes.clear();
                mediaType = mediaType & ~MEDIA_TYPE_VIDEO;
            }else{
                mediaType = mediaType | MEDIA_TYPE_VIDEO;
            }
            return this;
        }

        /**
         * Only the IMAGE bit changes here, for example 3 & ~1 = 2, and imageTypes is left
         * untouched. Calling both showImg(false) and showVideo(false) leaves mediaType at 0.
         */
        public Builder showImg(boolean showImg) {
            if(!showImg){
                mediaType = mediaType & ~MEDIA_TYPE_IMAGE;
            }else{
                mediaType = mediaType | MEDIA_TYPE_IMAGE;
            }
            return this;
        }

        /**
         * Copies of the Builder's lists are handed over. Changing the Builder after create does not
         * change the lists of options it has already created.
         */
        public ImagePickOption create(){
            return new ImagePickOption(multiSelect, multiSelectMaxCount, maxLength, isOrig, isNeedEdit, mediaType,
                    new ArrayList<>(imageTypes), new ArrayList<>(videoTypes),
                    new ArrayList<>(selected), new ArrayList<>(notSelected), enterAnim, exitAnim);
        }
    }
}
