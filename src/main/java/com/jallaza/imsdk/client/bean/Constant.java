/*
 * Groups four enums whose constants carry fixed integer codes; getValue returns the code given at
 * construction rather than depending on declaration order.
 */
package com.jallaza.imsdk.client.bean;

public class Constant {
    /**
     * Permission levels coded 0 to 2: allow everyone, require confirmation, allow none.
     */
    public enum SIMAllowType {
        TYPE_ALLOW_ALL(0),
        TYPE_ALLOW_CONFIRM(1),
        TYPE_ALLOW_NONE(2),
        ;

        int value;

        SIMAllowType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Message setting codes: receive is 0, ignore is 1.
     */
    public enum SIMMsgSettingsType {
        TYPE_RECEIVE(0),
        TYPE_IGNORE(1),
        ;

        int value;

        SIMMsgSettingsType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Admin forbid flag codes: 0 allows, 1 forbids.
     */
    public enum SIMAdminForbidType {
        TYPE_ALLOW(0),
        TYPE_FORBIT(1),
        ;

        int value;

        SIMAdminForbidType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Gender codes: male is 0, female is 1.
     */
    public enum SIMGender {
        GENDER_MALE(0),
        GENDER_FEMALE(1),
        ;

        int value;

        SIMGender(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
