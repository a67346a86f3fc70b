package com.briroza.platform.common.module.relationship.applylistdatasource;

import com.briroza.platform.common.module.commonuser.entity.Friend;

import java.util.List;

/**
 * 申请列表数据接口
 */

public interface ApplyListDataSource {
    /**
     * 设置列表数据
     *
     * @param list 给定的列表数据
     */
    void setApplyListData(List<Friend> list);

    /**
     * 获取列表的数据
     */
    List<Friend> getApplyListData();

    /**
     * 删除某条申请数据
     *
     * @param friend 待删除的数据
     */
    void delApplyData(Friend friend);

    /**
     * 更新某条申请数据的为已同意状态
     *
     * @param friend 待更新的数据
     */
    void updateApplyStatus(Friend friend);

    /**
     * 清除列表缓存数据
     */
    void release();
}
