package com.ixvenor.eop.module.login;

/**
 * Response of checkLoginTypeByMobile: how the phone number logs in, and how it logged in last.
 */
public class PhoneType {
    /**
     * 1 password login, 2 SMS code login, 3 corp entry.
     */
    private int type;
    /**
     * 1 when the last login was by domain account.
     */
    private int lastLoginType;
    private String lastLoginAccount;
    private String lastLoginDomain;
    private String corpId;
    private String corpName;

    public int getType() {
        return type;
    }

    public int getLastLoginType() {
        return lastLoginType;
    }

    public String getLastLoginAccount() {
        return lastLoginAccount;
    }

    public String getLastLoginDomain() {
        return lastLoginDomain;
    }

    public String getCorpId() {
        return corpId;
    }

    public String getCorpName() {
        return corpName;
    }
}
