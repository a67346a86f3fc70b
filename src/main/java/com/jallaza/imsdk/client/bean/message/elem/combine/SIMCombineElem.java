/*
 * Describes a merged message: its title and summary, the ids of the messages merged into it, and
 * the chat type and id they came from, layered on the SIMElem base.
 */
package com.jallaza.imsdk.client.bean.message.elem.combine;

import com.jallaza.imsdk.client.bean.message.elem.SIMElem;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Equality and hashing also cover the SIMElem base fields through callSuper.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
public class SIMCombineElem extends SIMElem{
    /**
     * 合并消息的名称
     */
    String title;
    /**
     * 合并消息的摘要
     */
    String content;
    /**
     * 合并消息的消息id
     */
    List<String> ids;

    /**
     * 消息的来源会话类型
     */
    int chatType;
    /**
     * 消息的来源会话id
     */
    String dmSource;
}
