package com.briroza.platform.common.entities;

/**
 * The company's file rules: whether files may be shared outside and downloaded on phones.
 */
public class SendFileRuleBean {

    private int shareOuterFlag;
    private int mobileDownFlag;

    public int getShareOuterFlag() {
        return shareOuterFlag;
    }

    public int getMobileDownFlag() {
        return mobileDownFlag;
    }
}
