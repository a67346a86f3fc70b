/*
 * Keeps up to 1000 message keys in a single shared LRU cache, so contains can report whether a
 * message was already handled. The least recently used key is evicted first.
 */
package com.jallaza.imsdk.client.listener.cache;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.collection.LruCache;

import com.jallaza.imsdk.client.bean.message.SIMMessage;

/**
 * 已处理消息缓存，以会话 ID 与消息 ID 拼接作为键
 */
@SuppressLint("UseSparseArrays")
public class IMCacheSource {
	private static final String TAG = "IMCacheSource";

	private LruCache<String, String> mMessages;

	private static IMCacheSource mCacheMessageSource;

	private IMCacheSource() {
		// sizeOf is not overridden, so the capacity counts entries: the 1001st distinct put evicts
		// the oldest key.
		mMessages = new LruCache<>(1000);
	}

	public static IMCacheSource getInstance() {
		if (mCacheMessageSource == null) {
			synchronized (IMCacheSource.class) {
				if (mCacheMessageSource == null) {
					mCacheMessageSource = new IMCacheSource();
				}
			}
		}
		return mCacheMessageSource;

	}

	public void put(SIMMessage simMessage) {
		// Concatenation uses no separator. Session "a1" with message "2" and session "a" with
		// message "12" both become "a12" and count as the same message.
		String mapKey = simMessage.getSessionId() + simMessage.getMsgId();
		mMessages.put(mapKey, mapKey);
	}


	public boolean contains(SIMMessage simMessage) {
		String mapKey = simMessage.getSessionId() + simMessage.getMsgId();
		// The key is stored as its own value, so a non-empty result means the key is present; get
		// also marks that key as recently used.
		return !TextUtils.isEmpty(mMessages.get(mapKey));
	}

	public void clear() {
		mMessages.evictAll();
	}
}
