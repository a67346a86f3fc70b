/*
 * Plain data holder for a simulated user login: client, corp id, page type, login type, user id,
 * mobile number and cloud config, all as public fields with no logic.
 */
package com.ixvenor.eop.login.bean;

import com.peldetor.common.entity.CloudConfigBean;

/**
 * @Description: 模拟用户登录
 */
public class SimulateLoginBean {

    public String client;

    public String corpId;


    /**
     * 客户端页面类型，1–品牌应用，2-项目应用
     */
    public int pageType;

    /**
     * 登录类型：
     * 1 sammbo账号登录
     * 2 云登录，人资系统
     * 3 云唯一id登录
     */
    public int loginType;
    /**
     * 云登录，人资系统 用户账号
     */
    public String userId;
    /**
     * 云登录，人资系统参数，手机号码
     */
    public String mobile;
    public CloudConfigBean cloudConfig;
}
