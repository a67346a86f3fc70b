package com.peldetor.common.receive.entity;

/**
 * 客户节点权限变更通知（类型70）。
 */
public class CustomerAuthTip {
    private int nodeAuth;

    public int getNodeAuth() {
        return nodeAuth;
    }
}
