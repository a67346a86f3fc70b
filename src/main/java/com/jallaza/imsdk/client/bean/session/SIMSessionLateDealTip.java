/*
 * Tip holding a later-deal flag as an int; it inherits SIMSessionTip's equals and hashCode, so
 * isLaterDeal plays no part in them.
 */
package com.jallaza.imsdk.client.bean.session;

public class SIMSessionLateDealTip extends SIMSessionTip {
    private int isLaterDeal; //是否稍后处理

    public int getIsLaterDeal() {
        return isLaterDeal;
    }

    public void setIsLaterDeal(int isLaterDeal) {
        this.isLaterDeal = isLaterDeal;
    }
}
