/*
 * Converts any Throwable into an ApiException with one of three codes (parse error, network error
 * or unknown) and keeps the original message as its display text.
 */
package com.peldetor.common.api.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class CustomException {
	/* 未知错误 */
	public static final int UNKNOWN_ERROR = 1000;
	/* 解析错误 */
	public static final int PARSE_ERROR = 1001;
	/* 网络错误 */
	public static final int NETWORK_ERROR = 1002;

	/**
	 * The checks run in order, so the first matching type wins. UnknownHostException and
	 * SocketTimeoutException share NETWORK_ERROR with ConnectException, and anything else becomes
	 * UNKNOWN_ERROR. The ParseException checked here is Android's, not java.text's.
	 */
	public static ApiException handleException(Throwable e) {
		if (e instanceof JsonParseException
				|| e instanceof JSONException
				|| e instanceof ParseException) {
			return new ApiException(PARSE_ERROR, e.getMessage());
		} else if (e instanceof ConnectException) {
			return new ApiException(NETWORK_ERROR, e.getMessage());
		} else if (e instanceof UnknownHostException
				|| e instanceof SocketTimeoutException) {
			return new ApiException(NETWORK_ERROR, e.getMessage());
		} else {
			return new ApiException(UNKNOWN_ERROR, e.getMessage());
		}
	}

}
