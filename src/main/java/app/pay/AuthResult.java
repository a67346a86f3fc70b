package app.pay;

import android.text.TextUtils;

import java.util.Map;

/**
 * Alipay authorization result. resultStatus and memo come from the map; result_code and auth_code
 * are read from the "&"-separated result string.
 */
public class AuthResult {
	public String resultStatus;
	public String result;
	public String memo;
	public String resultCode;
	public String authCode;

	/**
	 * @param removeBrackets strip the quotes around values, e.g. auth_code="abc" gives abc
	 */
	public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
		if (rawResult == null) {
			return;
		}
		for (String key : rawResult.keySet()) {
			if (TextUtils.equals(key, "resultStatus")) {
				resultStatus = rawResult.get(key);
			} else if (TextUtils.equals(key, "result")) {
				result = rawResult.get(key);
			} else if (TextUtils.equals(key, "memo")) {
				memo = rawResult.get(key);
			}
		}
		if (TextUtils.isEmpty(result)) {
			return;
		}
		for (String pair : result.split("&")) {
			int eq = pair.indexOf('=');
			if (eq <= 0) {
				continue;
			}
			String name = pair.substring(0, eq);
			String value = pair.substring(eq + 1);
			if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
				value = value.substring(1, value.length() - 1);
			}
			if ("result_code".equals(name)) {
				resultCode = value;
			} else if ("auth_code".equals(name)) {
				authCode = value;
			}
		}
	}

	@Override
	public String toString() {
		return "authCode={" + authCode + "}; resultStatus={" + resultStatus + "}; memo={" + memo
				+ "}; result={" + result + "}";
	}
}
