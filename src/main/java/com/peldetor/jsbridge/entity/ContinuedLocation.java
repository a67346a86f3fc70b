/*
 * Holds the eventName for continued location sharing; @Data adds accessors.
 */
package com.peldetor.jsbridge.entity;

import lombok.Data;

/**
 * 持续分享位置
 */
@Data
public class ContinuedLocation {
    String eventName;
}
