/*
 * Common contract for enums that expose an int value through getValue.
 */
package com.jallaza.imsdk.client.bean;

/**
 * 枚举接口
 *
 */
public interface BaseEnum {

    int getValue();
}
