/*
 * Lists the two ways a group can be created: normal or organization.
 */
package com.jallaza.imsdk.client.bean.group;

public enum GroupCreateType {
    NORMAL,
    ORGANIZATION;
}
