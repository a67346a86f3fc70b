package com.jallaza.imsdk.client.bean.friend;

import lombok.Data;

/**
 * 应答好友申请
 */
@Data
public class SIMAckFriendRequest {

    public enum SIMAckType {
        ACK_AGREE(0),     //同意
        ACK_REJECT(1);    //拒绝

        int value;

        SIMAckType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    SIMAckType type;
    String fromAccount;
    String reason;
}
