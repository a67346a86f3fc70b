/*
 * Holds four public string fields as a plain data carrier with no behavior.
 */
package com.peldetor.common.entity;

public class CloudAuthBean {
    public String auth;
    public String expire;
    public String orgId;
    public String parentId;
}
