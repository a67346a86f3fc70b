// Stand-in for the Baidu speech recognition SDK (not served; an outside service): only the members this app calls.
package com.baidu.speech;

/**
 * Command channel of a recognizer: send() takes a command name and JSON params, results come back
 * to the registered listeners.
 */
public interface EventManager {
    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
