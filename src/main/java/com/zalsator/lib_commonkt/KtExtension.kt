/*
 * Top-level Android helpers: launching coroutines that log failures and pass them to an optional
 * callback, cancelling those coroutines when a lifecycle owner is destroyed, suspending on a
 * Retrofit call, and shortcuts for LiveData, views, colors, logging, view bindings and JSON
 * request bodies. The usual path is that launch or launchWithLife runs a block which suspends on
 * Call.await. A failure inside await resumes the coroutine with an exception. That exception lands
 * in launch's catch and is handed to error_. The loading dialog that await can show is always the
 * one on AppManager's current top activity.
 */
package com.zalsator.lib_commonkt

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.briroza.platform.common.application.BaseApplication
import com.briroza.platform.framework.core.okhttp.BaseResponse
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.XLog
import com.peldetor.common.AppManager
import commondialog.CommonDialogUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Starts block on GlobalScope with the Main dispatcher by default, so no scope owns the job; it
 * runs until it completes or the returned Job is cancelled.
 */
fun launch(
    block: suspend CoroutineScope.() -> Unit, error_: ((e: Throwable) -> Unit)?= null, context: CoroutineContext = Dispatchers.Main
):Job{
    // The handler only receives throwables that escape the try below, such as Errors, because
    // Exceptions are caught inside the block.
    return GlobalScope.launch(context
            + CoroutineExceptionHandler { _, throwable ->
                XLog.e("==>coroutineException",Log.getStackTraceString(throwable))
                error_?.apply { this(throwable) }
            }) {
        try {
            block()
        } catch (e: Exception) {
            // Rethrowing keeps cancellation working; if it were caught here, a normal cancel would
            // be logged and reported to error_ as a failure.
            if (e is CancellationException) throw e
            XLog.e("==>coroutineError",Log.getStackTraceString(e))
            error_?.apply { this(e) }
        }
    }
}
//activity ,Fragment use
fun launchWithLife(owner: LifecycleOwner?, block: suspend CoroutineScope.() -> Unit, error_: ((e: Throwable) -> Unit)?= null, context: CoroutineContext = Dispatchers.Main){
    // With a null owner this is a plain launch with no automatic cancellation.
    val job = launch(block,error_, context)
    //lifecycle destroy then cancel coroutine
    owner?.lifecycle?.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            // Tests the owner's current state rather than the event, so any callback arriving once
            // it is DESTROYED cancels the job; cancelling a finished job has no effect.
            if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                job.cancel("the lifecycleOwner(${owner.javaClass.simpleName}) has been destroyed")
            }
        }
    })
}

/**
 * Suspends until the call completes, and cancelling the coroutine also cancels the call. A
 * non-null successful body resumes the caller. A null body, a non-2xx response, a transport
 * failure, or (unless needResponseCode is true) a BaseResponse whose isSussess() is false all go
 * through onFailure.
 */
suspend fun <T> Call<T>.await(needShowLoadingDialog:Boolean = false,needErrorToast:Boolean = false,cancelable: Boolean = true,needResponseCode:Boolean = false): T {
    //显示菊花
    if (needShowLoadingDialog) {
        CommonDialogUtil.createLoadingDialog(AppManager.getInstance().topActivity,cancelable)
    }
    return suspendCancellableCoroutine { continuation ->
        //CancellableContinuation 取消回调
        continuation.invokeOnCancellation {
            //await取消后也取消call
            this.cancel()
            if(needShowLoadingDialog) CommonDialogUtil.closeLoadingDialog(AppManager.getInstance().topActivity)
        }
        enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                XLog.e("==>Call","onFailure${t.message}")
                if(needErrorToast)ToastUtils.showToast(t.message)
                val topActivity = AppManager.getInstance().topActivity
                if (needShowLoadingDialog) CommonDialogUtil.closeLoadingDialog(topActivity)
                // The exception always carries the generic network-error string; the specific
                // message only reaches the log and the optional toast.
                continuation.resumeWithException(IllegalStateException(BaseApplication.getInstance().getString(R.string.dalrifen_net_error)))
            }
            override fun onResponse(call: Call<T>, response: Response<T>) {
                //关闭菊花
                if (needShowLoadingDialog) CommonDialogUtil.closeLoadingDialog(AppManager.getInstance().topActivity)
                if (response.isSuccessful) {
                    if (response.body() == null)
                        // Sent through onFailure so a caller sees the same exception as for a
                        // transport failure.
                        onFailure(call,Throwable("body 为空"))
                    else{
                        val response = response.body()
                        // When needResponseCode is true, a BaseResponse is returned whatever
                        // isSussess() reports, which leaves the check to the caller.
                        if(response is BaseResponse<*> && !needResponseCode){
                            if(response.isSussess())
                                continuation.resume(response as T)
                            else
                                onFailure(call,Throwable(response.message))
                        }else
                            continuation.resume(response as T)
                    }

                } else {
                    onFailure(call, Throwable(BaseApplication.getInstance().getString(R.string.dalrifen_net_error)))
                }
            }
        })
    }
}

/**
 * Enables `live += x`, which sets the value synchronously and must run on the main thread; `live
 * *= x` below posts from any thread instead.
 */
operator fun <T>MutableLiveData<T>.plusAssign(value: T){
    this.value = value
}
operator fun <T>MutableLiveData<T>.timesAssign(value: T){
    this.postValue(value)
}
fun Context.getColor2(id:Int):Int{
    // Below API 23 it falls back to Resources.getColor(id).
    return if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) this.getColor(id) else resources.getColor(id)
}
fun View?.visible(){
    this?.visibility = View.VISIBLE
}
fun View?.gone(){
    this?.visibility = View.GONE
}
fun logI(msg:String?,tag:String="weige555"){
    XLog.i(tag,msg)
}
fun logE(msg:String?,tag:String="weige555"){
    XLog.e(tag,msg)
}


/**
 * Both arguments are evaluated before the choice is made, e.g. `ok.ternary(a(), b())` calls both
 * a() and b().
 */
fun <T> Boolean.ternary(trueValue: T, falseValue: T): T = if (this) trueValue  else falseValue

@Deprecated("用到请删除,上层已经处理")
fun <T>BaseResponse<T>.checkAndThrow():BaseResponse<T>{
    if(!this.isSussess()){
        throw Throwable(this.message)
    }
    return this
}
/**
 * Reflectively calls the binding's static inflate(LayoutInflater) and sets its root as content
 * view on the first read of the lazy value, so the view appears only once the property is
 * accessed.
 */
inline fun <reified VB : ViewBinding> Activity.inflate() = lazy {
    (VB::class.java.getMethod("inflate",LayoutInflater::class.java).invoke(null,layoutInflater) as VB).let {
        setContentView(it.root)
        it
    }
}

inline fun <reified VB : ViewBinding> Dialog.inflate() = lazy {
    (VB::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB).let {
        setContentView(it.root)
        it
    }
}

/**
 * Uses the same reflective lookup but attaches the root nowhere; the caller must place
 * binding.root itself.
 */
inline fun <reified VB : ViewBinding> inflateBinding(layoutInflater: LayoutInflater) = VB::class.java.getMethod("inflate", LayoutInflater::class.java)
    .invoke(null, layoutInflater) as VB

inline fun <reified T : ViewBinding> Fragment.bind() = FragmentBindingDelegate(T::class.java, this)


//observe until the owner's lifecycle reaches minState
fun <T: Any> LiveData<T>.observeLife(owner: LifecycleOwner, minState: Lifecycle.State= Lifecycle.State.DESTROYED, observer: Observer<T>){
    // observeForever delivers updates in every lifecycle state, not only while active. Both
    // observers are removed on the first lifecycle event where the owner's state equals minState
    // exactly.
    this.observeForever(observer)
    owner.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if(owner.lifecycle.currentState == minState){
                this@observeLife.removeObserver(observer)
                owner.lifecycle.removeObserver(this)
            }
        }
    })

}



fun String.safe2Long():Long{
    // An empty string yields 0, but blank or non-numeric text such as " " still throws
    // NumberFormatException.
    return if(this.isEmpty()) 0 else this.toLong()
}
fun Map<*, *>.toRequestBody(): RequestBody {
    // For example, mapOf("id" to 1) becomes the body {"id":1} with media type application/json.
    return RequestBody.create(MediaType.parse("application/json"), Gson().toJson(this))

}
