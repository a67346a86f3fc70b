package com.jallaza.base.indexbar.bean;

import com.jallaza.base.indexbar.suspension.ISuspensionInterface;

/**
 * List item sorted and grouped by the pinyin of getTarget(). The index tag is the upper-case first
 * letter, or "#" for targets that do not start with a letter.
 */
public abstract class BaseIndexPinyinBean implements ISuspensionInterface {

    private String baseIndexTag;
    private String baseIndexPinyin;

    public abstract String getTarget();

    /**
     * Items that return false keep the tag they were given and stay ahead of the sorted items.
     */
    public boolean isNeedToPinyin() {
        return true;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }

    @Override
    public String getSuspensionTag() {
        return baseIndexTag;
    }
}
