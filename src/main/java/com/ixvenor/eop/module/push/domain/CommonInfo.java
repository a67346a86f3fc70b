/*
 * Holds a default user name and password returned by getCommonInfo.
 */
package com.ixvenor.eop.module.push.domain;

public class CommonInfo {
    public String userName;
    public String password;
}
