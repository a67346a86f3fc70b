/*
 * Lombok generates getters, setters, equals, hashCode and toString for these four fields, which
 * include a list of IM messages.
 */
package com.peldetor.common.receive.entity;

import com.jallaza.imsdk.client.bean.message.Message;

import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class CombineIMTip {

    private boolean cross;
    private List<Message> list;
    private String msgId;
    private int type;
}
