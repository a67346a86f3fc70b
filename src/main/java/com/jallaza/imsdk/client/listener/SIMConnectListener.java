/*
 * Receives connection state changes, each together with a SIMResult for that change.
 */
package com.jallaza.imsdk.client.listener;

import com.jallaza.imsdk.client.result.SIMResult;

/**
 * 连接状态回掉
 * <p/>
 */
public interface SIMConnectListener {


	enum ConnectState {
		NONE,
		CONNECTING,
		CONNECT_SUCCESS,
		CONNECT_FAILED
	}

	void onConnectState(ConnectState connectState, SIMResult simResult);
}
