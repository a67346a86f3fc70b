/*
 * Polls the payment server until a payment reports SUCCESS or retries run out. queryPayment sends
 * a GET with the paymentId on a thread from HttpRequest. A SUCCESS status calls onSuccess; any
 * other result goes to scheduleRetry. That includes an HTTP failure, a null body, a non-200 code,
 * another status or a parse error. scheduleRetry posts a QueryRetryTask on MainHandler's handler
 * after three seconds, which queries again, or calls onFailure once the static retryCount reaches
 * 3. Because the counter is static, concurrent queries for different payments draw on the same
 * retries.
 */
package app.query;

import app.pay.flow.MainHandler;
import app.pay.core.PayHelper;
import app.net.HttpClientHolder;
import app.net.HttpManager2;
import app.net.HttpRequest;
import app.net.ResultCallback2;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentQuery {
    /**
     * Shared by every query in the process. It is reset to 0 when retries run out and on
     * success.
     */
    public static int retryCount;

    public interface QueryCallback {
        void onSuccess();

        void onFailure();
    }

    public static void scheduleRetry(String paymentId, QueryCallback callback) {
        // Trace for a payment that never succeeds: the first query fails and the count goes 0 to
        // 1, then 2, then 3 after the next failures. The fourth failing query finds 3, so it calls
        // onFailure and resets. That makes at most four queries, three seconds apart.
        if (retryCount >= 3) {
            // 多次都失败了
            if (callback != null) {
                callback.onFailure();
            }
            retryCount = 0;
        } else {
            retryCount++;
            // Lazily creates the shared MainHandler under the class lock, so two first retries
            // racing here build only one instance.
            if (MainHandler.instance == null) {
                synchronized (MainHandler.class) {
                    if (MainHandler.instance == null) {
                        MainHandler.instance = new MainHandler();
                    }
                }
            }
            // 3 * 1000 ms gives a three second delay before the next query.
            MainHandler.instance.handler.postDelayed(new QueryRetryTask(paymentId, callback), 3 * 1000);
        }
    }

    public static void queryPayment(final String paymentId, final QueryCallback callback) {
        HttpClientHolder.getInstance();
        ResultCallback2.JsonResultCallback resultCallback = new ResultCallback2.JsonResultCallback() {
            @Override
            public void onFailure(int code, String message) {
                scheduleRetry(paymentId, callback);
            }

            @Override
            public void onJsonResponse(Object response) {
                JSONObject respJson = (JSONObject) response;
                if (respJson != null) {
                    try {
                        // "code" is read as a string and parsed. A non-numeric value throws
                        // NumberFormatException, which the catch below turns into a retry.
                        int code = Integer.parseInt(respJson.getString("code"));
                        String message = respJson.getString("msg");
                        if (code == 200) {
                            JSONObject data = respJson.getJSONObject("data");
                            String status = data.getString("status");
                            // Only the exact string "SUCCESS" ends polling. Any other status, such
                            // as a pending one, schedules another attempt.
                            if (!TextUtils.isEmpty(status) && status.equals("SUCCESS")) {
                                retryCount = 0;
                                callback.onSuccess();
                            } else {
                                scheduleRetry(paymentId, callback);
                            }
                        } else {
                            scheduleRetry(paymentId, callback);
                        }
                    } catch (JSONException | NumberFormatException | NullPointerException e) {
                        String errorMessage = e.getMessage();
                        if (PayHelper.debug) {
                            Log.e("SamplePaySDK", PayHelper.formatMessage(errorMessage));
                        }
                        scheduleRetry(paymentId, callback);
                    }
                } else {
                    scheduleRetry(paymentId, callback);
                }

            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("paymentId", paymentId);
        String url = PayHelper.host + "/payment-center/v0.1/sdk/queryPayment";
        Map<String, String> headers = null;
        // The shared headers are copied into a new map so this request keeps its own snapshot.
        if (HttpClientHolder.headers != null) {
            headers = new HashMap<>(HttpClientHolder.headers);
        }
        Thread requestThread = new HttpRequest("GET", url, params, headers, resultCallback).thread;
        // If HttpRequest yields no thread, no request is sent and neither callback method is
        // reached from here.
        if (requestThread != null) {
            requestThread.start();
        }
    }
}
