/*
 * Lombok value holder for a group-tip member's account and name, created through the generated
 * builder.
 */
package com.jallaza.imsdk.client.bean.group.tip;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
@Builder
public class SIMGroupTipsForMember {
    String account;
    String name;
}
