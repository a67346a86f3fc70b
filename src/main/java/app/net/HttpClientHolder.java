package app.net;

import java.util.Map;

/**
 * Process-wide holder of the SDK's HTTP settings. headers is the map HttpManager2 sends with every
 * request, so the access token set there is sent by direct requests too.
 */
public class HttpClientHolder {

    public static final Map<String, String> headers = HttpManager2.headers;

    private static final HttpClientHolder instance = new HttpClientHolder();

    private HttpClientHolder() {
    }

    public static HttpClientHolder getInstance() {
        return instance;
    }
}
