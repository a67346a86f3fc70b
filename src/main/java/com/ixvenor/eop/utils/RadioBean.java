/*
 * Plain holder for one tab or radio option: two picture strings for the unselected and selected
 * looks, a ready state-list drawable, Chinese and English labels, and a tag. Nothing here links
 * the picture strings to the drawable, so callers must set each one separately.
 */
package com.ixvenor.eop.utils;

import android.graphics.drawable.StateListDrawable;

public class RadioBean {
    private String unclickPic;
    private String clickPic;
    private StateListDrawable mListDrawable;
    private String chName;
    private String engName;
    /**
     * Holds a tab constant as a string, e.g. "5" for ADDRESS.
     */
    private String tag;

    /**
     * Accessors store and return values as given with no checks, so any field stays null until it
     * is set.
     */
    public String getClickPic() {
        return clickPic;
    }

    public void setClickPic(String clickPic) {
        this.clickPic = clickPic;
    }

    public String getUnclickPic() {
        return unclickPic;
    }

    public void setUnclickPic(String unclickPic) {
        this.unclickPic = unclickPic;
    }

    public StateListDrawable getListDrawable() {
        return mListDrawable;
    }

    public void setListDrawable(StateListDrawable listDrawable) {
        mListDrawable = listDrawable;
    }

    public String getChName() {
        return chName;
    }

    public void setChName(String chName) {
        this.chName = chName;
    }

    public String getEngName() {
        return engName;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
