/*
 * Receives the two events an IReminder reports: a tip and a timeout.
 */
package com.jallaza.oaapp.call.service;

public interface OnTimeOutListener {
    void onTimeOut();
    void onTip();
}
