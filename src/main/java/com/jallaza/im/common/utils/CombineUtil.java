/*
 * Builds a chat-record title: type 0 names a chat between me and the combine title, any other type
 * gets a fixed group-chat label.
 */
package com.jallaza.im.common.utils;

import com.jallaza.im.data.persistence.bean.CombineInfo;

public class CombineUtil {

    public static String getTitle(CombineInfo combineInfo){
        if (combineInfo == null){
            return "";
        }
        return combineInfo.getCombineChatType() == 0 ? "我与" + combineInfo.getCombineTitle() + "的聊天记录" : "群聊会话记录";
    }
}
