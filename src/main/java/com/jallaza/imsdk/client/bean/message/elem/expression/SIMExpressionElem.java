package com.jallaza.imsdk.client.bean.message.elem.expression;

import com.jallaza.imsdk.client.bean.message.elem.SIMElem;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 表情消息
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class SIMExpressionElem extends SIMElem {
    String imgMd;   // 表情图片md5
    String imgUrl;  // 表情图片地址
    int size;       // 图片大小
    int height;     // 图片高度
    int width;      // 图片宽度
}
