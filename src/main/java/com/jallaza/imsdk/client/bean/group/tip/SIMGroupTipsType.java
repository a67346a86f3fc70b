/*
 * Maps the integer codes of group notices to named kinds, with NONE for unknown codes.
 */
package com.jallaza.imsdk.client.bean.group.tip;

public enum SIMGroupTipsType {
    NONE(0),
    APPLY(42),
    APPLY_ACK(44),
    JOIN(45),
    QUIT(51),
    REMOVE_MEMBER(53),
    DISBAND_GROUP(55),
    MODIFY_GROUPINFO(64),
    CHANGE_ROLE(59);

    private int value;

    SIMGroupTipsType(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Scans the constants in declaration order; getType(59) gives CHANGE_ROLE, while an unmatched
     * code such as 99 gives NONE rather than null.
     */
    public static SIMGroupTipsType getType(int i) {
        SIMGroupTipsType[] values = values();
        for (SIMGroupTipsType type : values) {
            if (type.getValue() == i) {
                return type;
            }
        }
        return NONE;
    }

}
