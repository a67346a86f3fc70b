/*
 * Caches whether the user is bound and their PaymentInfo, both fetched through RedPacketService,
 * in one lazily created instance that is also subscribed to the default EventBus. checkBind
 * supplies the bound flag, the callback getBindInfo builds on it to fetch or reuse the payment
 * info, and the suspend getBindInfo wraps that callback. Both cached values live on the instance,
 * so a MainState.ON_CREATE event, which unregisters and drops it, makes the next getInstance start
 * with an empty cache.
 */
package com.dalrifen.packet.util

import com.zalsator.lib_commonkt.await
import com.zalsator.lib_commonkt.launch
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.utils.XLog
import com.peldetor.event.MainState
import com.dalrifen.packet.common.RedPacketService
import com.dalrifen.packet.entity.PaymentInfo
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BindHelper {

    companion object {
        private var bindHelper: BindHelper? = null
        private val TAG = "==>BindHelper"

        fun getInstance(): BindHelper {
            if (bindHelper == null) {
                bindHelper = BindHelper()
                //只能注册一次
                EventBus.getDefault().register(bindHelper)
                XLog.e(TAG,"createInstance()")
            }
            return bindHelper!!
        }

        fun release() {
            XLog.e(TAG,"release()")
            EventBus.getDefault().unregister(bindHelper)
            bindHelper = null
        }
    }

    /**
     * Returns the cached flag at once when present; otherwise it fetches, stores resp.data and
     * resumes with it. A null resp.data resumes with null and leaves the cache empty, so the next
     * call fetches again. Request failures resume with the exception.
     */
    suspend fun checkBind(): Boolean? = suspendCoroutine { coroutine ->
        if (isBind != null) {
            coroutine.resume(isBind!!)
            return@suspendCoroutine
        }
        launch({
            val resp = ServiceFactory.create(RedPacketService::class.java)
                                              .checkBind().await()
            isBind = resp.data
            coroutine.resume(resp.data)
        }, { coroutine.resumeWithException(it) })
    }

    /**
     * The callback gets null when checkBind is false or null, or when any step throws, including a
     * failed checkBind. Otherwise it gets the cached paymentInfo, or a freshly fetched one that is
     * then stored.
     */
    fun getBindInfo(holdInfo: ((PaymentInfo?) -> Unit)) {
        launch({
            if (checkBind() == true) {
                if (paymentInfo != null) {
                    holdInfo.invoke(paymentInfo)
                } else {
                    val resp = ServiceFactory.create(RedPacketService::class.java)
                                           .getBindInfo().await(false,true)
                    paymentInfo = resp.data
                    holdInfo.invoke(resp.data)
                }
            } else {
                holdInfo.invoke(null)
            }
        }, { holdInfo.invoke(null) })
    }

    private var paymentInfo: PaymentInfo? = null
    private var isBind: Boolean? = null
    /**
     * Resumes with whatever the callback receives, so failures come back as null rather than as
     * exceptions.
     */
    suspend fun getBindInfo(): PaymentInfo? = suspendCoroutine { coroutine ->
       getBindInfo({
            coroutine.resume(it)
       })
    }

    //手动清理
    fun clearBindInfo(){
        // Sets isBind to false rather than null, so checkBind answers false without a request, and
        // getBindInfo yields null, until release discards this instance.
        isBind = false
        paymentInfo = null
    }


    /**
     * Only ON_CREATE acts; it tears down the singleton and its caches, and every other state is
     * ignored.
     */
    @Subscribe
    fun onMainStart(mainStart: MainState) {
        when (mainStart) {
            MainState.ON_CREATE -> {
                release()
            }
        }
    }

}
