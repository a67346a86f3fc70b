package app.net;

import java.util.HashMap;
import java.util.Map;

public class HttpManager2 {
    /**
     * Headers added to every post(). Each request receives its own copy of this map.
     */
    public static HashMap<String, String> headers = new HashMap<>();

    public static void post(String serverUrl, Map<String, String> params,
                            final ResultCallback2 callback) {
        Map<String, String> copyed = null;
        if (headers != null) {
            copyed = new HashMap<>(headers);
        }
        Thread thread = new HttpRequest("POST", serverUrl, params, copyed, callback).thread;
        if (thread != null) {
            thread.start();
        }
    }
}
