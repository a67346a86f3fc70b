/*
 * Lombok value holder for a user name, avatar and user id.
 */
package com.jallaza.im.data.persistence.bean;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class ContactInfo {
    private String userName;
    private String avatar;
    private String userId;
}
