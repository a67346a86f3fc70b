/*
 * Session kinds with codes 0, 1, 2 and 10. getType finds the constant for a code by scanning
 * values(), and convert passes the code to SIMSessionType's own lookup.
 */
package com.jallaza.im.data.persistence;

import com.jallaza.imsdk.client.bean.message.SIMSessionType;

public enum  SessionType {
    P2P(0),
    GROUP(1),
    SUBSCRIBE(2),
    SUB_BOX(10);

    int value;

    SessionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }


    public static SessionType getType(int value) {
        for(SessionType type : SessionType.values()) {
            if(type.getValue() == value) {
                return type;
            }
        }
        // Unknown codes, such as 5, fall back to P2P instead of null.
        return P2P;
    }

    public static SIMSessionType convert(SessionType sessionType) {
        return SIMSessionType.getType(sessionType.getValue());
    }
}
