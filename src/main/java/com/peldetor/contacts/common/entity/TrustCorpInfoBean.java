package com.peldetor.contacts.common.entity;

/**
 * A corp in mutual trust with the user's corp. redPoint 1 marks news not yet seen.
 */
public class TrustCorpInfoBean {

    private long corpId;
    private String corpName;
    private int redPoint;

    public long getCorpId() {
        return corpId;
    }

    public String getCorpName() {
        return corpName;
    }

    public int getRedPoint() {
        return redPoint;
    }
}
