/*
 * Gathers top-level Kotlin extension helpers for an Android app: coroutine launching with error
 * routing and lifecycle-bound cancellation, a suspend bridge for Retrofit calls, click debouncing,
 * clipboard, view-tree, display and soft-keyboard queries, list filtering, LiveData operators and
 * meeting-member checks. launchWithLife builds on launch, and both click-debounce helpers rely on
 * View.sleep, which itself uses launch to re-enable clicks after a delay on the main dispatcher.
 * isMe and isHost read shared meeting state held by MemberManager and MeetingAnyDelegate.
 */
package com.peldetor.fmeeting.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.RequestBuilder
import com.jallaza.im.data.persistence.Message
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.XLog
import com.peldetor.fmeeting.app.meeting.any.AnyRtcMember
import com.peldetor.fmeeting.app.meeting.any.MeetingAnyDelegate
import com.peldetor.fmeeting.app.meeting.any.MemberManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

fun launch(
    block: suspend CoroutineScope.() -> Unit,
    error_: ((error: Throwable) -> Unit)? = null,
    context: CoroutineContext = Dispatchers.Main
): Job {
    // Exceptions thrown by block are caught inside the coroutine, so this handler mostly sees
    // Throwables that are not Exceptions, such as Errors; both paths log and forward to error_.
    val exceptionHandler = CoroutineExceptionHandler { context, exception ->
        XLog.e("==>coroutineException", Log.getStackTraceString(exception))
        error_?.invoke(exception)
    }
    // GlobalScope ties the coroutine to no owner, so the returned Job is the only way to stop it.
    return GlobalScope.launch(context + exceptionHandler) {
        try {
            block()
        } catch (exception: Exception) {
            XLog.e("==>coroutineError", Log.getStackTraceString(exception))
            exception.printStackTrace()
            if (error_ != null) {
                error_(exception)
            }
        }
    }
}

/**
 * 需要lifecycleOwner，并在合适地方关闭协程
 */
fun launchWithLife(
    life: LifecycleOwner?,
    block: suspend CoroutineScope.() -> Unit,
    error_: ((error: Throwable) -> Unit)? = null,
    context: CoroutineContext = Dispatchers.Main
) {
    // The coroutine is already running before the observer is registered.
    val job = launch(block, error_, context)
    if (life != null) {
        // The observer fires on every lifecycle event but cancels only once the owner's state is
        // DESTROYED.
        life.lifecycle?.addObserver(LifecycleEventObserver { source, event ->
            if (life.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                job.cancel("the lifecycleOwner(${life::class.java.simpleName}) has been destroyed")
            }
        })
    }
}

/**
 * Retrofit协程调用
 */
//使用： service.demo().await()
suspend fun <T> Call<T>.await(): T = suspendCancellableCoroutine {
    // Cancelling the awaiting coroutine also cancels the underlying HTTP call.
    it.invokeOnCancellation {
        cancel()
    }
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            // A non-2xx response resumes with IllegalStateException; a 2xx response with no body,
            // such as a 204, resumes with NullPointerException.
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) it.resume(body)
                else it.resumeWithException(NullPointerException("data为空"))
            } else it.resumeWithException(IllegalStateException("Http请求失败"))
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            // Network or conversion failures are rethrown at the suspension point of await.
            it.resumeWithException(t)
            XLog.e("==>Call", "onFailure" + t.message)
        }
    })
}

fun Activity.toast(str: String) {
    ToastUtils.showToast(str)
}

/**
 * Blocks further clicks for time milliseconds; the re-enable runs in a GlobalScope coroutine, so
 * it still fires if the view is detached meanwhile.
 */
fun View.sleep(time: Long = 200) {
    isClickable = false
    launch({
        delay(time)
        isClickable = true
    })
}

/**
 * 防快速点击
 */
@SuppressLint("PrivateApi")
fun View.avoidClick() {
    //找出原来的listener
    val listenerInfo = View::class.java.getDeclaredMethod("getListenerInfo").apply {
        // Reads the hidden listener holder by reflection; the click listener must already be set
        // or the next step throws.
        isAccessible = true
    }(this)
    val clickListener = listenerInfo.javaClass.getField("mOnClickListener").get(listenerInfo)
        ?: throw IllegalStateException("该方法必须在设置 onClickListener 之后")
    val clickListenerProxy = object : View.OnClickListener {
        override fun onClick(v: View) {
            // Runs the original listener first, then blocks clicks for the default 200 ms.
            clickListener.javaClass.getMethod("onClick", View::class.java).invoke(clickListener, this@avoidClick)
            this@avoidClick.sleep()
        }
    }
    // The proxy replaces the stored listener, so a later setOnClickListener call discards the
    // debounce.
    listenerInfo.javaClass.getField("mOnClickListener").set(listenerInfo, clickListenerProxy)
}

fun View.setAvoidClickListener(time: Long = 200, click: (v: View) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
            // Clicks are disabled before click runs, so taps arriving during the handler are
            // ignored.
            sleep(time)
            click(v)
        }
    })
}

fun Context.putText2Clip(text: String) =
    (this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        .setPrimaryClip(ClipData.newPlainText("text", text))

/**
 * Visits direct children only; nested groups are not descended into.
 */
fun ViewGroup.foreachView(action: (View) -> Unit) {
    for (i in 0 until this.childCount) {
        val view = this.getChildAt(i)
        action(view)
    }
}

/**
 * boxType 0 means sender and 1 receiver; any other value makes both checks false.
 */
fun Message.isSender() = boxType == 0
fun Message.isReceiver() = boxType == 1

/**
 * 判断软键盘是否唤起
 */
fun Activity.isSoftInputShow(): Boolean {
    //获取当前屏幕内容的高度
    val screenHeight = window.decorView.height
    //获取View可见区域的bottom
    val rect = Rect()
    window.decorView.getWindowVisibleDisplayFrame(rect)
    // The keyboard shrinks the visible frame, e.g. decor height 2400 and frame bottom 1500 gives
    // true.
    return screenHeight > rect.bottom + 0 // 0 ：getBottomStatusHeight
}

fun Activity.getDisplay(): DisplayMetrics {
    val display = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(display)
    return display
}

/**
 * 得到activity
 */
//ContextWrapper子类：Activity
//    Application
//    Service
fun Context.getActivity(): FragmentActivity? {
    // Unwraps only one wrapper level; if the base context is not a FragmentActivity the failed
    // cast is swallowed and null is returned.
    if (this is FragmentActivity) {
        return this
    } else if (this is ContextWrapper) {
        try {
            return baseContext as FragmentActivity
        } catch (ignore: Exception) {
        }
    }
    return null
}

/**
 * Removes through the iterator, so no index shifting or concurrent-modification error; returns
 * true if at least one element matched.
 */
fun <E> MutableList<E>.removeIf2(filter: (E) -> Boolean): Boolean {
    var removed = false
    val each = iterator()
    while (each.hasNext()) {
        if (filter(each.next())) {
            each.remove()
            removed = true
        }
    }
    return removed
}

/**
 * The same drawable serves as both placeholder and error image.
 */
fun RequestBuilder<Drawable>.default_(resId: Int): RequestBuilder<Drawable> =
    this.placeholder(resId).error(resId)

fun measureTime(tag: String, method: String, block: () -> Unit) {
    // Uses wall-clock milliseconds; if block throws, nothing is logged.
    val currentTime = System.currentTimeMillis()
    block()
    XLog.e(tag, "$method spend ${System.currentTimeMillis() - currentTime}ms")
}

fun Boolean?.toInt(): Int? {
    // null stays null, true maps to 1, false to 0.
    return if (this == null) null else if (this) 1 else 0
}

/**
 * += uses setValue and must run on the main thread, while *= below uses postValue, which any
 * thread may call.
 */
operator fun <T> MutableLiveData<T>.plusAssign(value: T) =this.run { setValue(value) }

operator fun <T> MutableLiveData<T>.timesAssign(value: T) =this.run { postValue(value) }

/**
 * Yields false when no current member is known.
 */
fun AnyRtcMember.isMe() = MemberManager.me?.let { userId == it.userId }?:false
fun AnyRtcMember.isHost() = userId==MeetingAnyDelegate.instance?.state?.host

//将view从父布局中移除(提供个不为null的方法)
fun View.removeFromParent() = this.apply {
    // Returns the view itself so calls can be chained.
    if (this.parent != null)
        (parent as ViewGroup).removeView(this)
}

fun cancelJob(job: Job?) {
    // A null job or one that has already finished or been cancelled is left untouched.
    if (job != null && job.isActive && !job.isCompleted && !job.isCancelled) {
        job.cancel()
    }
}

/**
 * 三元表达式
 */
inline fun <T> ternary(condition: Boolean, trueValue: T, falseValue: T): T {
    // Both values are evaluated before the call, unlike a plain if expression, so neither branch
    // may have side effects that should be skipped.
    return if (condition) trueValue else falseValue
}
