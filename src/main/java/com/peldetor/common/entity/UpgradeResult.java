/*
 * Mutable holder for the outcome of an upgrade check. It records whether an update is needed or
 * forced, the update note and download URL, whether it is a gray update and how often its prompt
 * recurs, and a shown flag.
 */
package com.peldetor.common.entity;

public class UpgradeResult {
    /**
     * promptType is meant to hold one of these two values, but nothing in this class checks that
     * it does.
     */
    public static final int GRAY_UPDATE_TIP_TYPE_ONCE = 0;//灰度更新，提示一次的模式
    public static final int GRAY_UPDATE_TIP_TYPE_DAILY = 1;//灰度更新，每天定时提示的模式

    private boolean force;
    private boolean need;
    private String note;
    private String url;
    private boolean isGrayUpdate;
    //灰度更新提示类型
    private int promptType;
    private boolean isShow;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isNeed() {
        return need;
    }

    public void setNeed(boolean need) {
        this.need = need;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isGrayUpdate() {
        return isGrayUpdate;
    }

    public void setGrayUpdate(boolean grayUpdate) {
        isGrayUpdate = grayUpdate;
    }

    public int getPromptType() {
        return promptType;
    }

    public void setPromptType(int promptType) {
        this.promptType = promptType;
    }
}
