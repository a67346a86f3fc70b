/*
 * Carries the result of a message query: a success flag, the direction, the message list and
 * whether to append or replace. All fields are final. getNull hands out one shared failure
 * instance with a null list and zeros, so callers must check isSuccess before touching the list.
 */
package com.jallaza.im.ui.chatting.model;

import com.jallaza.im.data.persistence.Message;

import java.util.List;

public class MessageQueryResponse {

    final boolean success;
    final int direct;
    final List<Message> list;
    //追加或替换方式
    final int appendOrReplace;

    /**
     * Shared by all callers. Its list is null.
     */
    private static MessageQueryResponse NULL_REPSONSE = new MessageQueryResponse(false,0,null,0);

    public MessageQueryResponse(boolean success, int direct, List<Message> list,int appendOrReplace) {
        this.success = success;
        this.direct = direct;
        this.list = list;
        this.appendOrReplace = appendOrReplace;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getDirect() {
        return direct;
    }

    public List<Message> getList() {
        return list;
    }

    public int getAppendOrReplace() {
        return appendOrReplace;
    }

    public static MessageQueryResponse getNull() {
        return NULL_REPSONSE;
    }

}
