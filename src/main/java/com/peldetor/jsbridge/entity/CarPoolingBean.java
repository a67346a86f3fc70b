/*
 * Public-field holder for a car-pooling message: title, content, addressUrl, corpId and
 * toSessionId.
 */
package com.peldetor.jsbridge.entity;

public class CarPoolingBean {
    public String title;
    public String content;
    public String addressUrl;
    public String corpId;
    public String toSessionId;
}
