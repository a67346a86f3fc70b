/*
 * Serializable cashier data: the payment's amount and ID, plus the selectable payment types, each
 * with a checked flag.
 */
package com.caltelix.paysdk.model;

import java.io.Serializable;
import java.util.List;

public class PayInfo implements Serializable {
    public List<PayType> payTypeList;
    public String cashierCode;
    public long amount;
    public String remark;
    public String paymentId;
    public int jumpFlag;

    /**
     * Only a jumpFlag of exactly 1 counts as true.
     */
    public boolean jump() {
        return jumpFlag == 1;
    }

    public static class PayType implements Serializable {
        public String payTypeName;
        public String payTypeId;
        public String payTypeCode;
        public boolean checked;
    }
}
