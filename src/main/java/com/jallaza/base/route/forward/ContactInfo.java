/*
 * Lombok generates accessors, equality and a builder for one contact's name, avatar and id.
 */
package com.jallaza.base.route.forward;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class ContactInfo {

    private String userName;
    private String avatar;
    private String userId;
}
