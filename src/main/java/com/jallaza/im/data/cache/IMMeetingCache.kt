/*
 * Holds up to 50 meeting messages in memory by message id and tells registered observers, through
 * one callback, whenever one is added, replaced or changes state, passing the prior version or
 * null.
 */
package com.jallaza.im.data.cache

import android.util.LruCache
import com.jallaza.im.data.persistence.Message

object IMMeetingCache {
    private val cache by lazy {
        LruCache<String, Message>(50)
    }
    private val observers by lazy {
        mutableListOf<Observer>()
    }

    interface Observer {
        fun onAddMessage(message: Message, oldMessage: Message?)
    }

    fun putMessage(message: Message) {
        // only meeting messages (group type 6) are cached
        if (message.groupType != 6) return
        // put returns the entry previously stored under this id, or null on first insert.
        val old = cache.put(message.messageId, message)
        observers.forEach {
            it.onAddMessage(message, old)
        }
    }

    fun updateMessageState(msgId: String, newState: Int) {
        val message = cache.get(msgId) ?: return
        // Snapshot taken before the in-place change so observers still see the prior state.
        val old = message.clone()
        message.state = newState
        observers.forEach {
            it.onAddMessage(message, old)
        }
    }

    fun register(observer: Observer) {
        if (observers.contains(observer)) return
        observers.add(observer)
    }

    fun unRegister(observer: Observer) {
        observers.remove(observer)
    }
}
