package com.briroza.platform.common.module.user.entities;

import com.peldetor.common.entity.CloudConfigBean;

import java.util.List;

/**
 * Login response: the session token, the user and the company the session is for.
 */
public class SBLoginBean {

    private String token;
    private String userId;
    private String pId;
    private String imNo;
    private String nickName;
    private String petName;
    private String avatar;
    private String mobile;
    private String empNo;
    private int userType;
    private long corpId;
    private String corpName;
    private int corpType;
    private int isCorpApplyStatus;
    private int isMyCustomerNode;
    private int equipBindFlag;
    private int cloudType;
    private String sig;
    private String geelyAccount;
    private String geelyToken;
    private String loginType;
    private List<SBAccountBean> accounts;

    public CloudConfigBean cloudConfig;
    public int doorAuth;
    public int multiFlag;

    public static UserInfo toUserInfo(SBLoginBean bean) {
        UserInfo userInfo = new UserInfo();
        userInfo.setId(bean.getUserId());
        userInfo.setImNo(bean.getImNo());
        userInfo.setDisplayName(bean.getNickName());
        userInfo.setPetName(bean.petName);
        userInfo.setAvatar(bean.avatar);
        userInfo.setPhone(bean.getMobile());
        userInfo.setEmpId(bean.getEmpNo());
        userInfo.setUserType(bean.userType);
        userInfo.setCorpId(String.valueOf(bean.getCorpId()));
        userInfo.setCorpName(bean.getCorpName());
        userInfo.setCorpType(bean.getCorpType());
        return userInfo;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getpId() {
        return pId;
    }

    public String getImNo() {
        return imNo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmpNo() {
        return empNo;
    }

    public long getCorpId() {
        return corpId;
    }

    public String getCorpName() {
        return corpName;
    }

    public int getCorpType() {
        return corpType;
    }

    public int getIsCorpApplyStatus() {
        return isCorpApplyStatus;
    }

    public int getIsMyCustomerNode() {
        return isMyCustomerNode;
    }

    public int getEquipBindFlag() {
        return equipBindFlag;
    }

    public int getCloudType() {
        return cloudType;
    }

    public String getSig() {
        return sig;
    }

    public String getGeelyAccount() {
        return geelyAccount;
    }

    public String getGeelyToken() {
        return geelyToken;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public List<SBAccountBean> getAccounts() {
        return accounts;
    }
}
