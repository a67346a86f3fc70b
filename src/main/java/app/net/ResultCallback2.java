/*
 * Turns an HttpResponse produced on a worker thread into one onSuccess or onFailure call on the
 * main thread. handleResponse parses the body as a JSONObject and reports a data-parse error if
 * that fails. handleError derives a code and message from the exception, the network state or the
 * server's error body. Both deliver through the static main-looper Handler, and readStream drains
 * either stream to text.
 */
package app.net;

import app.pay.core.PayHelper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.caltelix.paysdk.constant.PayError;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResultCallback2<T> {

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract void onSuccess(T result);

    public abstract void onFailure(int errorNo, String errorMsg);

    public void handleError(HttpResponse response) {
        String errorMessage;
        // Starts as the HTTP status, or 999 when no response arrived; the branches below replace
        // it unless no JSON code can be read.
        int errorCode = response.responseCode;
        if (response.exception instanceof SocketTimeoutException) {  //超时异常
            errorCode = PayError.PAY_CODE_TIME_OUT_ERROR.getCode();
            errorMessage = PayError.PAY_CODE_TIME_OUT_ERROR.getMessage();
        } else if (response.exception instanceof UnknownHostException) {  //手机没联网
            // An unknown host counts as a network error only when no network is connected, and as
            // an unknown error otherwise. PayHelper.context must be set before this runs.
            ConnectivityManager cm = (ConnectivityManager) PayHelper.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                errorCode = PayError.PAY_CODE_NETWORK_ERROR.getCode();
                errorMessage = PayError.PAY_CODE_NETWORK_ERROR.getMessage();
            } else {
                errorCode = PayError.PAY_CODE_UNKNOWN_ERROR.getCode();
                errorMessage = PayError.PAY_CODE_UNKNOWN_ERROR.getMessage();
            }
        } else {
            if (response.stream != null) {
                errorMessage = readStream(response.stream);
            } else if (response.errorStream != null) {
                // Example: status 500 with body {"code":42,"msg":"busy"} ends as onFailure(42,
                // "busy"); a non-JSON body stays the message, with the status as code.
                errorMessage = readStream(response.errorStream);
                Log.e("CallBackUtil", "错误信息:" + errorMessage);
                try {
                    JSONObject jsonObject = new JSONObject(errorMessage);
                    errorMessage = jsonObject.getString("msg");
                    errorCode = jsonObject.getInt("code");
                } catch (JSONException e) {
                    Log.e("CallBackUtil", "请求失败的json解析失败");
                }
            } else {
                // No exception and no body, as with a 204 reply, ends as the unknown error.
                errorCode = PayError.PAY_CODE_UNKNOWN_ERROR.getCode();
                errorMessage = PayError.PAY_CODE_UNKNOWN_ERROR.getMessage();
            }

        }
        Log.e("CallBackUtil", "errorCode: " + errorCode + "  errorMessage:" + errorMessage);
        final int finalCode = errorCode;
        final String finalMessage = errorMessage;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(finalCode, finalMessage);
            }
        });
    }

    public void handleResponse(HttpResponse response) {
        final JSONObject jsonObject;

        try {
            // A read failure or missing stream makes readStream return null, and parsing that
            // fails too.
            String result = readStream(response.stream);
            Log.d("CallBackUtil", "res:" + result);
            try {
                jsonObject = new JSONObject(result);
            } catch (Exception e) {
                // Any parse failure, including a JSON array, is rethrown so the outer catch
                // reports PAY_CODE_DATA_PARSE_ERROR.
                throw new RuntimeException("failure");
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The value is always a JSONObject, cast unchecked to T; JsonResultCallback
                    // fixes T to JSONObject.
                    onSuccess((T) jsonObject);
                }
            });
        } catch (Exception ex) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onFailure(PayError.PAY_CODE_DATA_PARSE_ERROR.getCode(), PayError.PAY_CODE_DATA_PARSE_ERROR.getMessage());
                }
            });
        }
    }


    /**
     * Reads UTF-8 line by line and ends each line with \n, so "a\r\nb" becomes "a\nb\n". Any
     * failure, including a null stream, returns null, and a non-null stream is closed either way.
     */
    public static String readStream(InputStream is) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(is, "utf-8"));
            StringBuilder buffer = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                buffer.append(line + "\n");
            }
            is.close();
            return buffer.toString();
        } catch (Exception e) {
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Fixes T to JSONObject and forwards each success to onJsonResponse, whose parameter is typed
     * as Object.
     */
    public abstract static class JsonResultCallback extends ResultCallback2<JSONObject> {

        @Override
        public void onSuccess(JSONObject result) {
            onJsonResponse(result);
        }

        public abstract void onJsonResponse(Object object);
    }
}
