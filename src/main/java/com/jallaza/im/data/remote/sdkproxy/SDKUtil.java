/*
 * Maps app settings onto IM SDK values: the server log level to an SDK log level, and the chat
 * screen type to an SDK conversation type.
 */
package com.jallaza.im.data.remote.sdkproxy;

import com.jallaza.im.ui.chatting.ChattingFragment;
import com.briroza.platform.common.constants.ServerConfig;
import com.tencent.imsdk.TIMConversationType;

public class SDKUtil {

	/**
	 * 获取定位日志配置
	 */
	public static int getLogLevel() {
		// Levels 2 to 6 pass through unchanged; any other value, such as 1 or 7, becomes 0.
		int logLevel = ServerConfig.getLogLevel();
		int imsdkLogLevel = 0;
		switch (logLevel){
			case 2: imsdkLogLevel = 2; break;
			case 3: imsdkLogLevel = 3; break;
			case 4: imsdkLogLevel = 4; break;
			case 5: imsdkLogLevel = 5; break;
			case 6: imsdkLogLevel = 6; break;
			default: break;
		}
		return imsdkLogLevel;
	}

	/**
	 * 获取会话类型
	 */
	public static TIMConversationType getConversationType(ChattingFragment.ChattingType chattingType) {
		TIMConversationType type;
		// A null chattingType throws NullPointerException at the switch; unmatched types yield
		// Invalid.
		switch (chattingType){
			case CHATTING_TYPE_P2P: type = TIMConversationType.C2C;break;
			case CHATTING_TYPE_GROUP: type = TIMConversationType.Group;break;
			case CHATTING_TYPE_SYS: type = TIMConversationType.System;break;
			default: type = TIMConversationType.Invalid;break;
		}
		return type;
	}
}
