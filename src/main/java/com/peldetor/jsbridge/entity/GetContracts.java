package com.peldetor.jsbridge.entity;

import java.util.List;

/**
 * canSelectSelf: 是否可以选择自己
 * maxNumber: 最大选择人数
 * empIds: 默认选择的人员ID
 */
public class GetContracts {
    public boolean canSelectSelf;
    /**
     * Unset primitives read as false and 0; empIds stays null.
     */
    public int maxNumber;
    public List<String> empIds;
}
