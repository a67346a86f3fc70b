/*
 * Declares a tip shown with given text and later cancelled.
 */
package com.jallaza.oaapp.call.service;

/**
 * 描述；提示
 */
public interface ITip {
    void show(String text);
    void cancel();
}
