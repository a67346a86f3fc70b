/*
 * Marks a message as cross-enterprise or not; Gson writes the constants as "0" and "1".
 */
package com.jallaza.imsdk.client.bean.message;

import com.google.gson.annotations.SerializedName;

/**
 * 跨企业消息
 */
public enum SIMCross {
	/** 非跨企业消息 */
	@SerializedName("0")
	INSIDE(0),
	/** 跨企业消息 */
	@SerializedName("1")
	OUTSIDE(1);

	private SIMCross(int type) {
		this.type = type;
	}

	private int type = 0;

	public int value() {
		return type;
	}

	/**
	 * An unknown code falls back to INSIDE, never null.
	 */
	public static SIMCross get(int type) {
		for (SIMCross msgType : SIMCross.values()) {
			if (msgType.value() == type) {
				return msgType;
			}
		}
		return INSIDE;
	}
}
