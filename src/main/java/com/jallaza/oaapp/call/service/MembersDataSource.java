package com.jallaza.oaapp.call.service;

import java.util.List;

/**
 * 所有与数据源有关的操作全部转到从接口层
 */
public interface MembersDataSource {
    /**
     * 获取最新的群成员
     * @param callId
     * @return
     */
    List<String> getMembers(String callId);

    /**
     * 更新最新的群成员
     * @param callId
     * @param members
     */
    void setMembers(String callId, List<String> members);
}
