package com.jallaza.imsdk.client.listener;

import com.jallaza.imsdk.client.result.SIMResult;

/**
 * 消息发送回调监听器<br/>
 *
 */
public interface ChatSendListener {

	/**
	 * 消息发送回调方法
	 * @param resultEntity	返回码信息
	 * @param msgId			消息编号
	 */
	void onSendMessageComplete(SIMResult resultEntity, String msgId);
}
