// Stand-in for the Baidu speech recognition SDK (not served; an outside service): only the members this app calls.
package com.baidu.speech;

/**
 * Receives recognizer events: name says which, params is a JSON object.
 */
public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
