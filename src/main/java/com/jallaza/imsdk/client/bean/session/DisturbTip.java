/*
 * Holds a do-not-disturb notice as read by Gson. The JSON key "ext" fills an ExtBean carrying the
 * session id, security type, session type and do-not-disturb flag, all kept as strings. Lombok
 * supplies the outer getter, toString, equals and hashCode, while ExtBean spells out its own value
 * equality by hand.
 */
package com.jallaza.imsdk.client.bean.session;

import com.jallaza.imsdk.client.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Lombok adds getExtra, and callSuper makes toString, equals and hashCode take in the BaseBean
 * part as well as extra.
 */
@Getter
@ToString(callSuper=true)
@EqualsAndHashCode(callSuper=true)
public class DisturbTip extends BaseBean {

    /**
     * Gson fills this from the JSON key "ext"; if the key is absent it stays null, which the
     * generated equals and hashCode accept.
     */
    @SerializedName("ext")
    private DisturbTip.ExtBean extra;

    public void setExtra(DisturbTip.ExtBean extra) {
        this.extra = extra;
    }

    public static class ExtBean {

        private String sessionId;
        private String securityType;
        private String sessionType;
        private String notDisturb;

        @Override
        public String toString() {
            // Calls the getters rather than reading the fields, so a subclass that overrides a
            // getter changes the printed text.
            return "DisturbTip.ExtBean(sessionId=" + this.getSessionId() + ", securityType=" + this.getSecurityType() + ", sessionType=" + this.getSessionType() + ", notDisturb=" + this.getNotDisturb() + ")";
        }

        public String getSessionId() {
            return this.sessionId;
        }

        public String getSecurityType() {
            return this.securityType;
        }

        public String getSessionType() {
            return this.sessionType;
        }

        public String getNotDisturb() {
            return this.notDisturb;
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

        public void setNotDisturb(String notDisturb) {
            this.notDisturb = notDisturb;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof DisturbTip.ExtBean)) return false;
            final DisturbTip.ExtBean other = (DisturbTip.ExtBean) o;
            // Asking the other object's canEqual keeps equality symmetric when a subclass narrows
            // canEqual. After that, each of the four fields must match, and two nulls count as
            // equal.
            if (!other.canEqual(this)) return false;
            final Object this$sessionId = this.getSessionId();
            final Object other$sessionId = other.getSessionId();
            if (this$sessionId == null ? other$sessionId != null : !this$sessionId.equals(other$sessionId))
                return false;
            final Object this$securityType = this.getSecurityType();
            final Object other$securityType = other.getSecurityType();
            if (this$securityType == null ? other$securityType != null : !this$securityType.equals(other$securityType))
                return false;
            final Object this$sessionType = this.getSessionType();
            final Object other$sessionType = other.getSessionType();
            if (this$sessionType == null ? other$sessionType != null : !this$sessionType.equals(other$sessionType))
                return false;
            final Object this$notDisturb = this.getNotDisturb();
            final Object other$notDisturb = other.getNotDisturb();
            if (this$notDisturb == null ? other$notDisturb != null : !this$notDisturb.equals(other$notDisturb))
                return false;
            return true;
        }

        protected boolean canEqual(Object other) {
            return other instanceof DisturbTip.ExtBean;
        }

        @Override
        public int hashCode() {
            // Folds the four fields in equals order with multiplier 59, using 43 for a null field.
            // With all four null the result is ((((1*59+43)*59+43)*59+43)*59+43) = 21100921. Equal
            // objects hash alike because the same fields are used.
            final int PRIME = 59;
            int result = 1;
            final Object $sessionId = this.getSessionId();
            result = result * PRIME + ($sessionId == null ? 43 : $sessionId.hashCode());
            final Object $securityType = this.getSecurityType();
            result = result * PRIME + ($securityType == null ? 43 : $securityType.hashCode());
            final Object $sessionType = this.getSessionType();
            result = result * PRIME + ($sessionType == null ? 43 : $sessionType.hashCode());
            final Object $notDisturb = this.getNotDisturb();
            result = result * PRIME + ($notDisturb == null ? 43 : $notDisturb.hashCode());
            return result;
        }
    }
}
