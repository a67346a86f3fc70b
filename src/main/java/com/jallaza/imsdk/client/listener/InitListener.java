/*
 * Callback pair for initialization: success, or failure with a SIMResult.
 */
package com.jallaza.imsdk.client.listener;

import com.jallaza.imsdk.client.result.SIMResult;

/**
 * 初始化回调监听
 */
public interface InitListener {
	void onInitialized();

	void onError(SIMResult errorCode);
}
