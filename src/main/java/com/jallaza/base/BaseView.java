/*
 * View contract with an error hook whose default ignores the message.
 */
package com.jallaza.base;

public interface BaseView {

    default void showError(String message) {

    }

}
