/*
 * Carries the parameters for a paged query of friend requests, filtered by their direction.
 */
package com.jallaza.imsdk.client.bean.friend;

import lombok.Data;

@Data
public class SIMFriendPendencyRequest {
    public enum SIMPendencyType {
        SIM_PENDENCY_COME_IN(0),	// 来自
        SIM_PENDENCY_SEND_OUT(1),	// 发出
        SIM_PENDENCY_BOTH(2);		// 既来自，又发送

        /**
         * The constructor always replaces this zero default; callers read the code through
         * getValue.
         */
        int value = 0;
        SIMPendencyType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    SIMPendencyType type;
    int page;
    int size;
}
