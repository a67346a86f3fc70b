/*
 * Result holder; responseCode stays 999 when no status was read.
 */
package app.net;

import java.io.InputStream;

public class HttpResponse {
    public InputStream stream;
    public InputStream errorStream;
    public int responseCode = 999;
    public Exception exception;
}
