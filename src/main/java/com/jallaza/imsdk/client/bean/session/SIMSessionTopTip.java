/*
 * Pin-change tip; for the boolean field isTop, Lombok generates isTop() and setTop().
 */
package com.jallaza.imsdk.client.bean.session;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString(callSuper=true)
@EqualsAndHashCode(callSuper=true)
public class SIMSessionTopTip extends SIMSessionTip {

    private boolean isTop; //是否置顶

}
