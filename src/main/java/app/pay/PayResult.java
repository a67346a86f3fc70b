/*
 * Copies the resultStatus, result and memo entries of an Alipay result map into fields. A null map
 * leaves all three null, and other keys are ignored.
 */
package app.pay;

import android.text.TextUtils;

import java.util.Map;

public class PayResult {
	public String resultStatus;
	public String result;
	public String memo;

	public PayResult(Map<String, String> rawResult) {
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
	}

	@Override
	public String toString() {
		// Used in the pay log line; null fields print as "null".
		return "resultStatus={" + resultStatus + "};memo={" + memo
				+ "};result={" + result + "}";
	}

}
