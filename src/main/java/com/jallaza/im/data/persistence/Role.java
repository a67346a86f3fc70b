/*
 * Four membership roles, whose ordinals run NOT_MEMBER 0, OWNER 1, MANAGER 2, MEMBER 3.
 */
package com.jallaza.im.data.persistence;

public enum Role {
    NOT_MEMBER,
    OWNER,
    MANAGER,
    MEMBER
}
