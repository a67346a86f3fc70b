/*
 * Contract between the bridge and its web proxies. dispatch takes a service name with its data and
 * callback. Proxies call register and unregister around work that finishes later, and releaseAll
 * covers them all.
 */
package com.briroza.platform.h5web.domain;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;

public interface Dispatcher {

    boolean dispatch(String svr,
                     JSONArray data,
                     CallbackContext callbackContext) throws JSONException;

    void register(WebProxy webProxy);

    void unregister(WebProxy webProxy);

    void releaseAll();
}
