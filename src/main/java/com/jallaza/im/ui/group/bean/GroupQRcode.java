/*
 * Plain mutable holder of five fields: a long validity value, a creation date string, an account
 * string, an int type and a key string, each stored exactly as given with no checks or conversion.
 */
package com.jallaza.im.ui.group.bean;

/**
 * Only the implicit no-argument constructor exists, so instances are filled through the setters.
 */
public class GroupQRcode {

    private long validTime;
    private String createDate;
    private String optAccount;
    private int type;
    private String uniquenessKey;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getOptAccount() {
        return optAccount;
    }

    public void setOptAccount(String optAccount) {
        this.optAccount = optAccount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUniquenessKey() {
        return uniquenessKey;
    }

    public void setUniquenessKey(String uniquenessKey) {
        this.uniquenessKey = uniquenessKey;
    }

    public long getValidTime() {
        return validTime;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }
}
