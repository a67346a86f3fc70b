/*
 * Carries the values used at login: account, user signature, corp ID and a list of RelatedUsers.
 * Callers set them on the nested Builder, whose create passes itself to the private constructor,
 * so create is the only way to get an instance. The fields have no setters, and each getter
 * returns the stored reference as it is.
 */
package com.jallaza.imsdk.client.config;

import com.jallaza.imsdk.client.bean.system.RelatedUsers;

import java.util.List;

/**
 * 登录配置
 */
@SuppressWarnings("all")
public class LoginConfig {

    /**
     * Made from an empty Builder, so every field is null, including the related-users list.
     */
    public static LoginConfig DEFAULT = new Builder().create();

    private String account;

    private String userSig;

    private String corpId;

    private List<RelatedUsers> relatedUsers;

    /**
     * Only Builder.create reaches this constructor. The list is assigned by reference, so later
     * changes to the caller's list show up through getRelatedUsers.
     */
    private LoginConfig(Builder builder) {
        this.account = builder.account;
        this.userSig = builder.userSig;
        this.corpId = builder.corpId;
        this.relatedUsers = builder.relatedUsers;
    }

    public String getAccount() {
        return account;
    }

    public String getUserSig() {
        return userSig;
    }

    public String getCorpId() {
        return corpId;
    }

    public List<RelatedUsers> getRelatedUsers() {
        return relatedUsers;
    }

    @SuppressWarnings("unused")
    public static class Builder {
        private String account;

        private String userSig;

        private String corpId;

        private List<RelatedUsers> relatedUsers;

        public Builder setAccount(String account) {
            this.account = account;
            return this;
        }

        public Builder setUserSig(String userSig) {
            this.userSig = userSig;
            return this;
        }

        public Builder setCorpId(String corpId) {
            this.corpId = corpId;
            return this;
        }

        public Builder setRelatedUsers(List<RelatedUsers> relatedUsers) {
            this.relatedUsers = relatedUsers;
            return this;
        }

        public LoginConfig create() {
            return new LoginConfig(this);
        }
    }
}
