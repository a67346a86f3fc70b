package com.jallaza.im.data.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.jallaza.im.data.remote.sdkproxy.SDKCoreProxy;
import com.jallaza.imsdk.util.NetworkUtils;

/**
 * Watches connectivity while a conversation list is on screen. Losing the network is published as
 * CONNECT_FAILED on SDKCoreProxy so the list shows its no-network banner at once; reconnecting is
 * left to the SDK, which reports CONNECTING and CONNECT_SUCCESS itself.
 */
public class NetWorkStatusReceiver extends BroadcastReceiver {

    private static final NetWorkStatusReceiver INSTANCE = new NetWorkStatusReceiver();

    public static NetWorkStatusReceiver getInstance() {
        return INSTANCE;
    }

    public void register(Context context) {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister(Context context) {
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            // not registered on this context
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!NetworkUtils.isNetworkAvailable(context)
                && SDKCoreProxy.getInstance().getConnectState() != SDKCoreProxy.ConnectStateProxy.CONNECT_FAILED) {
            SDKCoreProxy.getInstance().connectStateChanged(SDKCoreProxy.ConnectStateProxy.CONNECT_FAILED);
        }
    }
}
