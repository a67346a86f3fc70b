/*
 * Order ids for checkout; Serializable so it can travel as an intent extra.
 */
package com.caltelix.paysdk;

import java.io.Serializable;

public class PayModel implements Serializable {
    public String paymentId;
    public String payAppId;
    public String merchantOrderNo;
}
