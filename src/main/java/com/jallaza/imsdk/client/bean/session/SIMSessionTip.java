/*
 * Common base for session tips: which session changed and, through type, which kind of change
 * happened.
 */
package com.jallaza.imsdk.client.bean.session;

import com.jallaza.imsdk.client.bean.message.SIMSessionType;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class SIMSessionTip {

    String sessionId;
    SIMSessionType sessionType;
    SIMSessionTipType type;
}
