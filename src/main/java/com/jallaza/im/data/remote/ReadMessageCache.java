/*
 * Keeps one static set of message id strings shared by all callers. Ids are added in batches and
 * can be tested, listed or cleared; duplicates collapse.
 */
package com.jallaza.im.data.remote;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ReadMessageCache {

    public static Set<String> syncedMessage = new HashSet<>();

    public static boolean contains(String o) {
        return syncedMessage.contains(o);
    }

    public static void add(List<String> strList) {
        syncedMessage.addAll(strList);
    }

    public static void clear() {
        syncedMessage.clear();
    }

    public static Set<String> getSyncedMessages() {
        // Returns the set object itself, so a caller that changes it changes what contains
        // reports.
        return syncedMessage;
    }

}
