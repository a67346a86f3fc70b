/*
 * Launches coroutines in GlobalScope on the main dispatcher by default, logging failures and
 * passing them to an optional error callback. launchWithLife builds on launch and adds a lifecycle
 * observer that cancels the job once its owner is destroyed.
 */
package com.jallaza.oaapp.call.utils

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.briroza.platform.framework.utils.XLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

fun launch(
    block: suspend CoroutineScope.() -> Unit,
    error_: ((Throwable) -> Unit)? = null,
    context: CoroutineContext = Dispatchers.Main
): Job {
    // The handler sees throwables that escape the try block, such as Errors that are not
    // Exceptions, so both paths report to error_.
    return GlobalScope.launch(context + CoroutineExceptionHandler { _, e ->
        XLog.e("==>coroutineException", Log.getStackTraceString(e))
        error_?.invoke(e)
    }) {
        try {
            block()
        } catch (e: CancellationException) {
            // CancellationException is an Exception, so without this rethrow a normal cancel would
            // be logged and reported to error_ as a failure.
            throw e
        } catch (e: Exception) {
            XLog.e("==>coroutineError", Log.getStackTraceString(e))
            e.printStackTrace()
            error_?.invoke(e)
        }
    }
}

// Cancels the launched job once the lifecycle owner is destroyed.
fun launchWithLife(
    life: LifecycleOwner?,
    block: suspend CoroutineScope.() -> Unit,
    error_: ((Throwable) -> Unit)? = null,
    context: CoroutineContext = Dispatchers.Main
) {
    // The job starts before any observer is added. With a null owner it runs to completion with no
    // lifecycle cancellation.
    val job = launch(block, error_, context)
    life?.lifecycle?.let {
        it.addObserver(
            LifecycleEventObserver { _, _ ->
                if (life.lifecycle.currentState === Lifecycle.State.DESTROYED) {
                    job.cancel("the lifecycleOwner(${life.javaClass.simpleName}) has been destroyed")
                }
            })
    }
}
