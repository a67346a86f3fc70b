/*
 * Plain data holder that getQRcode returns inside its BaseResponse. It has one getter and one
 * setter per field. type is an int, validTime is a long and the rest are strings, including the
 * uniqueness key that the check and join endpoints take as a query parameter.
 */
package com.briroza.platform.common.avatar.scan;

public class GroupQRcode {
    private String createDate;
    private String optAccount;
    private int type;
    private String uniquenessKey;
    private long validTime;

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
