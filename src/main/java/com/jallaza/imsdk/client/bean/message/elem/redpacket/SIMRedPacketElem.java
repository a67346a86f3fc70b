/*
 * Red-packet message element with text, sender and order id, each read and set through plain
 * hand-written accessors.
 */
package com.jallaza.imsdk.client.bean.message.elem.redpacket;

import com.jallaza.imsdk.client.bean.message.elem.SIMElem;

public class SIMRedPacketElem extends SIMElem {

    /**
     * Starts false; the getter is isAt() and the setter setAt(), following JavaBean naming for
     * booleans.
     */
    private boolean isAt=false;
    private String text;
    private String redSender;
    private String orderId;

    public boolean isAt() {
        return isAt;
    }

    public void setAt(boolean at) {
        isAt = at;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getRedSender() {
        return redSender;
    }

    public void setRedSender(String redSender) {
        this.redSender = redSender;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
