/*
 * Holds the loginByToken result: access token, register flag, mobile and the identity list.
 */
package com.ixvenor.eop.module.push.domain;

import com.ixvenor.eop.module.login.PbIdentityBean;

import java.util.List;

public class TokenLoginBean {
    public String accToken;
    public boolean register;
    public String mobile;
    public List<PbIdentityBean> pbIdentity;
}
