package com.jallaza.imsdk.client.bean.message.elem;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 消息内容元素的基类，各消息类型的元素继承它
 */
@ToString
@EqualsAndHashCode
public class SIMElem {
}
