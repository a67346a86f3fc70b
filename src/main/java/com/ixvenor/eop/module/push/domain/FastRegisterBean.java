/*
 * Holds the registration or company-entry result of fastRegister and simulateLogin; the loginType
 * codes in its trailing comment are the numbers LoginType assigns.
 */
package com.ixvenor.eop.module.push.domain;

import com.briroza.platform.common.module.user.entities.SBLoginBean;
import com.ixvenor.eop.module.login.PbIdentityBean;

import java.util.List;

public class FastRegisterBean {
    public int loginType; //1：新用户注册成功界面，2：单入驻企业登录过程，3：多企业选择列表界面
    public SBLoginBean loginUserInfo;
    public int needRegisterStatus;
    public String mobile;
    public String corpListUrl;
    public List<PbIdentityBean> corpList;
}
