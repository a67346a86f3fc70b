/*
 * Keeps one process-wide in-memory set of message keys, so callers can mark a message with put and
 * later test it with contains. Each key joins the session id and message id with no separator; for
 * example, session "s1" and message "23" give "s123".
 */
package com.jallaza.im.data.cache;

import com.jallaza.im.data.persistence.Message;

import java.util.HashSet;

public class CacheMessageSource {

    private static final String TAG = "CacheMessageSource";
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile CacheMessageSource mCacheMessageSource;
    private HashSet<String> mMessages;

    private CacheMessageSource() {
        mMessages = new HashSet<>();
    }

    public static CacheMessageSource getInstance() {
        if (mCacheMessageSource == null) {
            synchronized (CacheMessageSource.class) {
                if (mCacheMessageSource == null) {
                    mCacheMessageSource = new CacheMessageSource();
                }
            }
        }
        return mCacheMessageSource;
    }

    public void put(Message message) {
        mMessages.add(new StringBuilder().append(message.getSessionId()).append(message.getMessageId()).toString());
    }

    public boolean contains(Message message) {
        return mMessages.contains(new StringBuilder().append(message.getSessionId()).append(message.getMessageId()).toString());
    }
}
