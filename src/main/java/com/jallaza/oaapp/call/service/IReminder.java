/*
 * Declares a reminder started with an OnTimeOutListener and stopped with cancel.
 */
package com.jallaza.oaapp.call.service;

public interface IReminder {
    void start(OnTimeOutListener listener);

    void cancel();
}
