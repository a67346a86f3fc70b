/*
 * Single-method callback through which a caller receives a UserDetailIBean.
 */
package com.peldetor.jsbridge.callback;

import com.briroza.platform.common.module.relationship.entity.UserDetailIBean;

/**
 * @describe 获取用户信息接口
 */

public interface GetUserInfoCallback {

    void getUserSuccess(UserDetailIBean userDetail);

}
