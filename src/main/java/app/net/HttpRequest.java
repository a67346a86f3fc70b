/*
 * Builds a worker thread that runs one GET or POST over HttpURLConnection and hands the outcome to
 * a ResultCallback2. The constructor picks the method and stores the thread unstarted in the
 * thread field, and the caller has to start it. On the worker, the URL or JSON body is built, the
 * connection is configured and sent, and HttpExecutor turns it into an HttpResponse. Any exception
 * becomes an HttpResponse carrying it, so code 200 goes to handleResponse and everything else goes
 * to handleError.
 */
package app.net;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest {

    /**
     * Stays null for a method other than GET or POST, so callers must check it before starting.
     */
    public Thread thread;

    public HttpRequest(String requestMethod, String url, Map<String, String> queryParams, Map<String, String> headers, ResultCallback2 callback) {
        switch (requestMethod) {
            case "GET":
                startGet(url, queryParams, headers, callback);
                break;
            case "POST":
                // POST always passes a null body, so the request body comes only from queryParams.
                startPost(url, queryParams, null, headers, callback);
                break;
            default:
                break;
        }
    }

    public final void startGet(final String url, final Map<String, String> params, final Map<String, String> headers,
                          final ResultCallback2 callback) {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpExecutor executor = new HttpExecutor();
                String currentUrl = url;
                HttpResponse httpResponse;
                HttpURLConnection conn = null;

                // Each pair is URL-encoded and joined with &, and the last character is cut off: a
                // trailing &, or the lone ? when the map is empty. Example: {q: "a b"} on /s gives
                // /s?q=a+b, while an empty map leaves the URL unchanged.
                if (params != null) {
                    currentUrl += "?";
                    for (String key : params.keySet()) {
                        // String.valueOf turns a null key or value into the text null instead of
                        // failing.
                        currentUrl += encodeParam(String.valueOf(key)) + "=" + encodeParam(String.valueOf(params.get(key))) + "&";
                    }
                    currentUrl = currentUrl.substring(0, currentUrl.length() - 1);
                }

                try {
                    HttpURLConnection opened = (HttpURLConnection) new URL(currentUrl).openConnection();
                    opened.setConnectTimeout(10000);
                    opened.setReadTimeout(15000);
                    opened.setRequestMethod("GET");
                    // conn is assigned only after the method is set, so a failure before this
                    // point leaves it null and the catch skips disconnect.
                    conn = opened;
                    conn.setDoInput(true);
                    if (headers != null) {
                        executor.applyHeaders(conn,headers);
                    }
                    Log.d("RealRequest", "url:" + currentUrl);
                    conn.connect();

                    // execute rethrows connection errors unchecked, and the catch below records
                    // them in a fresh HttpResponse.
                    httpResponse = executor.execute(conn);
                } catch (Exception ex) {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    ex.printStackTrace();
                    httpResponse = new HttpResponse();
                    httpResponse.exception = ex;
                }

                // A failed request keeps responseCode 999 and so reaches handleError with its
                // exception attached.
                if (httpResponse.responseCode == 200) {
                    callback.handleResponse(httpResponse);
                } else {
                    callback.handleError(httpResponse);
                }
            }
        });
    }


    public final void startPost(final String url, final Map<String, String> params, String body,
                           final Map<String, String> headers, final ResultCallback2 callback) {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpExecutor executor = new HttpExecutor();

                String requestBody = null;
                HttpResponse httpResponse;
                HttpURLConnection conn = null;
                if (params != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Keys and values are URL-encoded before they go into the JSON object, so
                        // "a b" is sent as "a+b". An encoding or JSON failure drops the whole
                        // body.
                        for (Map.Entry<String, String> item : params.entrySet()) {
                            jsonObject.put(URLEncoder.encode(item.getKey(), "UTF-8"), URLEncoder.encode(item.getValue(), "UTF-8"));
                        }
                        requestBody = jsonObject.toString();
                    } catch (UnsupportedEncodingException e) {
                        requestBody = null;
                    } catch (JSONException e) {
                        requestBody = null;
                    }
                } else if (TextUtils.isEmpty(requestBody)) {
                    requestBody = null;
                }

                // Every POST is labelled as UTF-8 JSON.
                String contentType = !TextUtils.isEmpty("application/json;charset=utf-8") ? "application/json;charset=utf-8" : null;

                try {
                    HttpURLConnection opened = (HttpURLConnection) new URL(url).openConnection();
                    opened.setConnectTimeout(10000);
                    opened.setReadTimeout(15000);
                    opened.setRequestMethod("POST");
                    conn = opened;
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);

                    if(!TextUtils.isEmpty(contentType)) {
                        conn.setRequestProperty("Content-Type",contentType);
                    }

                    if (headers != null) {
                        executor.applyHeaders(conn, headers);
                    }

                    Log.d("RealRequest", "url:" + conn.getURL() + "    body:" + requestBody + " bodyType:" + contentType);
                    // The body is written after connect() and before execute reads the status,
                    // because the server replies only once the body has been sent.
                    conn.connect();

                    // With no params the body is skipped, and the POST goes out empty.
                    if (!TextUtils.isEmpty(requestBody)) {
                        BufferedWriter writer = new BufferedWriter(
                                new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                        writer.write(requestBody);
                        writer.close();
                    }

                    httpResponse = executor.execute(conn);
                } catch (Exception ex) {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    ex.printStackTrace();
                    httpResponse = new HttpResponse();
                    httpResponse.exception = ex;
                }

                if (httpResponse.responseCode == 200) {
                    callback.handleResponse(httpResponse);
                } else {
                    callback.handleError(httpResponse);
                }
            }
        });
    }

    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Wraps a checked exception that cannot occur, since UTF-8 is a charset every Java
            // platform must support.
            throw new RuntimeException(e);
        }
    }
}
