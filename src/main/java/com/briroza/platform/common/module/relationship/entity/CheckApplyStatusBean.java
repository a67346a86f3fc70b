/*
 * Holds a single integer status, which stays zero until it is set.
 */
package com.briroza.platform.common.module.relationship.entity;

public class CheckApplyStatusBean {
    int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
