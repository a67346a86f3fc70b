/*
 * Custom message element that carries one free-form data string on top of the SIMElem base fields,
 * which equality also compares.
 */
package com.jallaza.imsdk.client.bean.message.elem.custom;

import com.jallaza.imsdk.client.bean.message.elem.SIMElem;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
public class SIMCustomElem extends SIMElem{
    /**
     * 自定义消息体
     */
    String data;
}
