package com.briroza.platform.framework.event;

/**
 * A LiveData value meant to be handled once (a toast, a navigation): after the first
 * getContentIfNotHandled, later observers get null.
 */
public class Event<T> {

    private final T content;

    private boolean hasBeenHandled = false;

    public Event(T content) {
        this.content = content;
    }

    public T getContentIfNotHandled() {
        if (hasBeenHandled) {
            return null;
        }
        hasBeenHandled = true;
        return content;
    }
}
