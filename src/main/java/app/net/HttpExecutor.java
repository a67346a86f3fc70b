/*
 * Copies request headers onto an opened connection and reads its status into an HttpResponse,
 * choosing which stream to expose from the code.
 */
package app.net;

import android.util.Log;

import java.net.HttpURLConnection;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class HttpExecutor {

    static {
        String skey = UUID.randomUUID().toString();
    }

    public final void applyHeaders(HttpURLConnection conn, Map<String, String> headers) {
        Set<String> headerKeys = headers.keySet();
        // Each entry replaces any value already set for the same header name, such as a
        // Content-Type set earlier.
        for (String key : headerKeys) {
            conn.setRequestProperty(key, headers.get(key));
        }
    }

    public final HttpResponse execute(HttpURLConnection conn) {
        try {
            HttpResponse response = new HttpResponse();
            response.responseCode = conn.getResponseCode();
            conn.getContentLength();
            // Only exactly 200 exposes the body stream, and only 300 and above expose the error
            // stream, so a 204 leaves both null.
            if (response.responseCode == 200) {
                response.stream = conn.getInputStream();
            }
            if (response.responseCode >= 300) {
                response.errorStream = conn.getErrorStream();
            }

            Log.d("RealRequest", "url:" + conn.getURL() + "    code:" + response.responseCode);
            return response;
        } catch (Throwable thrown) {
            // Checked IOExceptions escape without a throws clause and reach the caller's catch
            // block.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked connection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
