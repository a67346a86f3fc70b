/*
 * Cordova plugin that turns each JavaScript action into a WebProxy built by WebProxyFactory from
 * the action name and hands the call to it, with the plugin itself serving as the proxy's
 * Dispatcher. Proxies added through register receive every activity result the plugin gets.
 * unregister, releaseAll and onDestroy clear those proxies and drop them from the list.
 */
package com.briroza.platform.h5web.plugins;

import android.content.Intent;

import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.h5web.domain.Dispatcher;
import com.briroza.platform.h5web.domain.WebProxy;
import com.briroza.platform.h5web.domain.WebProxyFactory;

import java.util.ArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class UserPlugin extends CordovaPlugin implements Dispatcher {
    private static final String TAG = "UserPlugin";

    private ArrayList<WebProxy> mProxys = new ArrayList<>();

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        boolean retval = false;
        try {
            // A JSONException thrown while dispatching goes back to the JavaScript caller as an
            // error carrying the exception message, and execute then returns false.
            retval = dispatch(action, args, callbackContext);
        } catch (JSONException e) {
            callbackContext.error(e.getMessage());
        }

        return retval;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Every registered proxy sees every result, whatever the request code, so picking out its
        // own request is left to each proxy.
        for(WebProxy proxy:mProxys){
            proxy.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public boolean dispatch(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        XLog.i(TAG, "action:" + action);
        WebProxy proxy = WebProxyFactory.create(action);
        // An action the factory does not know gets an error on the callback rather than a thrown
        // exception.
        if (proxy == null){
            callbackContext.error("error action:" + action);
        } else {
            proxy.handle(this, this, cordova, action, args, callbackContext);
        }
        // True is returned for every action, unknown ones included, because their error has
        // already been sent through the callback.
        return true;
    }

    @Override
    public void unregister(WebProxy proxy) {
        // The proxy is cleared even when it was never registered. remove drops only its first
        // occurrence.
        proxy.clear();
        mProxys.remove(proxy);
    }

    @Override
    public void register(WebProxy proxy) {
        // There is no duplicate check: a proxy registered twice is held twice and gets each
        // activity result twice.
        mProxys.add(proxy);
    }

    @Override
    public void releaseAll() {
        for(WebProxy proxy:mProxys){
            proxy.clear();
        }

        // The list is emptied only after every proxy has been cleared, so later activity results
        // reach none of them.
        mProxys.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        releaseAll();
    }
}
