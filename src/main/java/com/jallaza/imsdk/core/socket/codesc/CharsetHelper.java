/*
 * Converts between bytes and strings using UTF-8, falling back to the platform default charset if
 * UTF-8 is reported unsupported, and exposes one shared UTF-8 decoder.
 */
package com.jallaza.imsdk.core.socket.codesc;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

public class CharsetHelper {


    private static final String ENCODE_CHARSET = "UTF-8";
    private static final String DECODE_CHARSET = "UTF-8";

    /**
     * Decodes bytes 0 to length-1; a length beyond data.length makes String throw
     * IndexOutOfBoundsException.
     */
    public static String getString(byte[] data, int length) {
        try {
            return new String(data, 0, length, DECODE_CHARSET);
        } catch (UnsupportedEncodingException e) {
            return new String(data, 0, length);
        }
    }

    /**
     * end is passed to String as a byte count, not an end index: start 2 and end 3 decode bytes 2,
     * 3 and 4.
     */
    public static String getString(byte[] data, int start, int end) {
        try {
            return new String(data, start, end, DECODE_CHARSET);
        } catch (UnsupportedEncodingException e) {
            return new String(data, start, end);
        }
    }

    /**
     * Null input returns an empty array instead of throwing.
     */
    public static byte[] getBytes(String data) {
        if (data != null) {
            try {
                return data.getBytes(ENCODE_CHARSET);
            } catch (UnsupportedEncodingException e) {
                return data.getBytes();
            }
        } else {
            return new byte[0];
        }
    }

    /**
     * A single decoder shared through this static field; a CharsetDecoder keeps decoding state
     * between calls.
     */
    public static final CharsetDecoder decoder = Charset.forName(DECODE_CHARSET).newDecoder();

}
