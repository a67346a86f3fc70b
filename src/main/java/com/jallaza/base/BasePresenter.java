/*
 * Presenter contract: register attaches a view and unregister detaches it.
 */
package com.jallaza.base;

public interface BasePresenter<T extends BaseView> {

    void register(T view);

    void unregister(T view);

}
