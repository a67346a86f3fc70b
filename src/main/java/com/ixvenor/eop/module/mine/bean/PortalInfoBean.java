/*
 * Plain data holder with two public int fields, set and read directly.
 */
package com.ixvenor.eop.module.mine.bean;

public class PortalInfoBean {
    public int multiFlag;

    //用户门禁权限
    public int doorAuth;
}
