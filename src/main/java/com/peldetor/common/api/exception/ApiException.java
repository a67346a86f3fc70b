/*
 * Checked exception that carries a numeric code and a display message; isHttpException is true
 * only for the three codes that CustomException.handleException produces.
 */
package com.peldetor.common.api.exception;

public class ApiException extends Exception {
	public int code;
	public String display;

	public ApiException(int code, String display) {
		this.code = code;
		this.display = display;
	}

	public boolean isHttpException() {
		return code == CustomException.UNKNOWN_ERROR
				|| code == CustomException.PARSE_ERROR
				|| code == CustomException.NETWORK_ERROR;
	}

}
