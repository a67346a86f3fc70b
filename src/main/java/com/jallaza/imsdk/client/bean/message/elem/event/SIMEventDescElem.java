/*
 * Event description element recording who performed an operation, in which group, and summaries of
 * the text, file, image or sticker content involved, plus whether the current user was mentioned.
 */
package com.jallaza.imsdk.client.bean.message.elem.event;

import com.jallaza.imsdk.client.bean.message.elem.SIMElem;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
public class SIMEventDescElem extends SIMElem{
    /**
     * 操作人的 ID
     */
    String opUserAccount;
    /**
     * 操作人的昵称
     */
    String opUserName;
    /**
     * 会话 ID
     */
    String groupId;
    String groupName;

    /**
     * 文本消息摘要
     */
    String text;
    /**
     * 文件消息摘要
     */
    String fileInfo;
    /**
     * 图片消息摘要
     */
    String imageInfo;
    /**
     * 表情消息摘要
     */
    String explainId;

    /**
     * 是否@了自己
     */
    int isAt;
}
