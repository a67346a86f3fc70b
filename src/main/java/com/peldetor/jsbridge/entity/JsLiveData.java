package com.peldetor.jsbridge.entity;

/**
 * Pairs an event id with its payload; both references are final.
 */
public class JsLiveData<T> {

    public final String eventId;
    public final T data;

    public JsLiveData(String eventId, T data) {
        this.eventId = eventId;
        this.data = data;
    }
}
