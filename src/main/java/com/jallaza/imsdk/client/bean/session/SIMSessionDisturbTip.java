/*
 * Do-not-disturb change tip; toString, equals and hashCode cover the inherited fields plus
 * notDisturb.
 */
package com.jallaza.imsdk.client.bean.session;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString(callSuper=true)
@EqualsAndHashCode(callSuper=true)
public class SIMSessionDisturbTip extends SIMSessionTip {

    boolean notDisturb; //是否免打扰
}
