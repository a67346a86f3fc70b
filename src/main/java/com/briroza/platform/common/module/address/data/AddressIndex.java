/*
 * Adapts a Friend to the pinyin index-bar base bean and supplies the text that the index sorts and
 * groups by.
 */
package com.briroza.platform.common.module.address.data;

import android.text.TextUtils;

import com.jallaza.base.indexbar.bean.BaseIndexPinyinBean;
import com.briroza.platform.common.module.commonuser.entity.Friend;

public class AddressIndex extends BaseIndexPinyinBean {

    private Friend mFriend;

    public AddressIndex(Friend mFriend) {
        this.mFriend = mFriend;
    }

    public Friend getContactNod() {
        return mFriend;
    }

    public void setContactNod(Friend mFriend) {
        this.mFriend = mFriend;
    }

    @Override
    public String getTarget() {
        // A null friend, a null name and an empty name all fall back to the fixed placeholder
        // label, so getTarget never returns null.
        if (mFriend != null && !TextUtils.isEmpty(mFriend.getName())) {
            return mFriend.getName();
        } else {
            return "未知";
        }

    }
}
