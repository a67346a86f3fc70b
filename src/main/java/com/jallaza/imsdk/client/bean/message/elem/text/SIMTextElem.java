/*
 * Text element with a flag isAt and a members array, all reached through Lombok-generated
 * accessors.
 */
package com.jallaza.imsdk.client.bean.message.elem.text;

import com.jallaza.imsdk.client.bean.message.elem.SIMElem;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SIMTextElem extends SIMElem {
    String text;
    boolean isAt;
    String[] members;

}
