/*
 * Two choices, SIGN or CANCEL; ordinal() gives 0 and 1 in that order.
 */
package com.jallaza.imsdk.client.bean.message.elem.sign;

public enum SIMSignType {

    SIGN,
    CANCEL;
}
