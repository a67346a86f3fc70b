/*
 * Watches system network callbacks during a call. When a network is lost, a timer shows a
 * bad-network toast at 0, 10 and 20 seconds and posts to exitLiveData at about 30 seconds. When a
 * network becomes available, the timer is cancelled. Losing and unavailable events are only
 * logged.
 */
package com.jallaza.oaapp.call.service.net

import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.MutableLiveData
import com.jallaza.oaapp.call.R
import com.jallaza.oaapp.call.utils.launch
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.XLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

object ConnectListener : ConnectivityManager.NetworkCallback() {
    private val TAG = "==>ConnectListener"

    var exitLiveData = MutableLiveData<Unit>()

    private var tipJob: Job? = null

    override fun onAvailable(network: Network) {
        XLog.e(TAG, "onAvailable")
        tipJob?.cancel()
        tipJob = null
    }

    override fun onLosing(network: Network, maxMsToLive: Int) {
        XLog.e(TAG, "onLosing")
    }

    override fun onLost(network: Network) {
        XLog.e(TAG, "onLost")
        startJob()
    }

    override fun onUnavailable() {
        XLog.e(TAG, "onUnavailable")
    }

    private fun startJob() {
        tipJob?.cancel()
        tipJob = launch({
            flow<Int> {
                // Ticks 0 to 3, ten seconds apart: ticks 0–2 toast, and tick 3 signals exit.
                for (i in 0 until 4) {
                    emit(i)
                    delay(10 * 1000)
                }
            }
                .collect {
                    // warn on the first ticks, signal exit on the last one
                    if (it == 3) {
                        exitLiveData.value = Unit
                    } else {
                        ToastUtils.showToast(R.string.call_net_bad)
                    }
                }
        })
    }

    fun reset(){
        // Observers of the old instance get no later signals, so they must observe the new one.
        exitLiveData = MutableLiveData<Unit>()
    }
}
