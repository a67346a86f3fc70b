/*
 * Plain data holder for the signed-in identity. It carries the user, IM and account ids, the
 * mobile number, and the enterprise's id, name and numeric type, plus its cloud configuration, all
 * as public fields.
 */
package com.ixvenor.eop.module.login;

import com.peldetor.common.entity.CloudConfigBean;

public class PbIdentityBean {
    /**
     * 用户ID
     */
    public String     userId;
    /**
     * IM号
     */
    public String     imNo;
    /**
     * 手机号
     */
    public String     mobile;
    /**
     *账号Id
     */
    public String     accountId;

    /**
     * 企业id
     */
    public String     corpId;
    /**
     * 企业Type标示
     */
    public int        corpType;

    /**
     * 企业名称
     */
    public String     corpName;

    /**
     * 云配置
     */
    public CloudConfigBean cloudConfig;

}
