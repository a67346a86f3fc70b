/*
 * Carries a user id and a company id together as one value, set once through the constructor.
 */
package com.peldetor.contacts.common.entity;

public class TrustCorpPostBean {

    Long userId;
    Long corpId;

    public TrustCorpPostBean(Long userId, Long corpId) {
        this.userId = userId;
        this.corpId = corpId;
    }
}
