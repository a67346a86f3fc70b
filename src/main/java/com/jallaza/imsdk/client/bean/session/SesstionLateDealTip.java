/*
 * Session tip whose JSON "ext" key carries a late-deal flag alongside the session id, security
 * type and session type. Both classes use hand-written accessors, with no generated equality or
 * toString.
 */
package com.jallaza.imsdk.client.bean.session;

import com.jallaza.imsdk.client.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

public class SesstionLateDealTip extends BaseBean {

    @SerializedName("ext")
    private SesstionLateDealTip.ExtBean extra;

    public SesstionLateDealTip.ExtBean getExtra() {
        return extra;
    }

    public void setExtra(SesstionLateDealTip.ExtBean extra) {
        this.extra = extra;
    }

    /**
     * Gson fills this bean through its fields, so the setters matter only when a tip is built in
     * code.
     */
    public static class ExtBean {
        private String sessionId;
        private String securityType;
        private String sessionType;
        /**
         * Kept as an int rather than a boolean; if the JSON omits it, the field stays at 0.
         */
        private int isLaterDeal;

        public String getSessionId() {
            return sessionId;
        }

        public String getSecurityType() {
            return securityType;
        }

        public String getSessionType() {
            return sessionType;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public void setSecurityType(String securityType) {
            this.securityType = securityType;
        }

        public void setSessionType(String sessionType) {
            this.sessionType = sessionType;
        }

        public int getIsLaterDeal() {
            return isLaterDeal;
        }

        public void setIsLaterDeal(int isLaterDeal) {
            this.isLaterDeal = isLaterDeal;
        }
    }
}
