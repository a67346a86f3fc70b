/*
 * Carries the decoded text of a QR code and the type code that QRCodeUtils assigns to it.
 */
package com.peldetor.util;

public class QRCodeResultBean {
    /**
     * 扫码结果
     */
    public String result;

    /**
     * 结果类型，0，HMS中解析的结果，1，原始结果
     */
    public int resultType;

}
