package com.jallaza.im.ui.group.model;

import android.text.TextUtils;

import com.briroza.platform.common.utils.PetNameUtils;
import com.jallaza.base.indexbar.bean.BaseIndexPinyinBean;
import com.jallaza.im.data.persistence.Role;

/**
 * A group member row of the member list. Owner and managers are top rows: they keep the index tag
 * they are given and show their own suspension title. Two contacts are equal when their IM accounts
 * are equal, so selections survive a rebuild of the list.
 */
public class Contact extends BaseIndexPinyinBean {

    private String account;

    private String userId;

    private String displayName;

    private String petName;

    private String avatar;

    private Role role;

    private boolean isTop;

    private String suspensionTag;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPetName() {
        return petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setSuspensionTag(String suspensionTag) {
        this.suspensionTag = suspensionTag;
    }

    @Override
    public String getSuspensionTag() {
        if (isTop && !TextUtils.isEmpty(suspensionTag)) {
            return suspensionTag;
        }
        return super.getSuspensionTag();
    }

    @Override
    public String getTarget() {
        return PetNameUtils.showName(petName, displayName);
    }

    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Contact)) {
            return false;
        }
        return TextUtils.equals(account, ((Contact) o).account);
    }

    @Override
    public int hashCode() {
        return account == null ? 0 : account.hashCode();
    }
}
