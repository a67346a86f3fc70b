/*
 * A Handler that defaults to the main looper and observes an optional lifecycle owner; when the
 * owner is destroyed, it drops every queued callback and message and unregisters itself.
 */
package com.zalsator.lib_commonkt

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

class LifecycleHandler constructor(private val lifecycleOwner: LifecycleOwner?,looper: Looper = Looper.getMainLooper()):Handler(looper),
    LifecycleObserver
{
    init {
        lifecycleOwner?.lifecycle?.addObserver(this)
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(){
        // A null token removes all callbacks and messages, not just those for one token.
        removeCallbacksAndMessages(null)
        lifecycleOwner?.lifecycle?.removeObserver(this)
    }
}
