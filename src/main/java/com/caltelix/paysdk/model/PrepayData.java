/*
 * Serializable holder for one order's data needed to launch a payment with a chosen method.
 */
package com.caltelix.paysdk.model;

import java.io.Serializable;

public class PrepayData implements Serializable {
    public String merchantOrderNo; // 商户订单号
    public String paymentId; // 平台收款ID
    public String payTypeCode; // 支付方式
    public String requestData; // 调起支付数据
}
