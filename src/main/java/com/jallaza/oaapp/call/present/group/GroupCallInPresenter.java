/*
 * An empty interface; it declares no methods to implement.
 */
package com.jallaza.oaapp.call.present.group;

public interface GroupCallInPresenter {
}
