/*
 * Request envelope holding eventName, eventId, from and a generic data payload. The nested Builder
 * pre-fills a random eventId and a fixed from value, lets callers override eventId, eventName and
 * data, then copies all four fields into a new JsRequest on build.
 */
package com.peldetor.jsbridge.entity;

import java.util.UUID;

public class JsRequest<T> {
    public String eventName;
    public String eventId;
    public String from;
    public T data;

    @Override
    public String toString() {
        // The text is labelled Response and leaves out the from field.
        return "Response{" +
                "eventName='" + eventName + '\'' +
                ", eventId='" + eventId + '\'' +
                ", data=" + data +
                '}';
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder<T> {
        String eventName;
        String eventId;
        T data;
        String from;

        private Builder() {
            // A UUID string has 36 characters; removing its four hyphens leaves a 32-character hex
            // id.
            this.eventId = UUID.randomUUID().toString().replace("-", "");
            this.from = "dalrifenSDK";
        }


        public Builder eventId(String id) {
            this.eventId = id;
            return this;
        }

        public Builder eventName(String name) {
            this.eventName = name;
            return this;
        }


        public Builder data(T data) {
            this.data = data;
            return this;
        }

        /**
         * 构造一个 JsRequest 对象
         */
        public JsRequest build() {
            JsRequest<T> response = new JsRequest<>();
            response.eventId = this.eventId;
            response.eventName = this.eventName;
            response.data = this.data;
            response.from = this.from;
            return response;
        }
    }
}
