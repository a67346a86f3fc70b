/*
 * Tip adding sessionLevel; equals and hashCode include SIMSessionTip's fields, but toString prints
 * only sessionLevel.
 */
package com.jallaza.imsdk.client.bean.session;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode(callSuper=true)
public class SIMSessionAddSubBoxTip extends SIMSessionTip {

    private int sessionLevel; // 会话的密度等次
}
