/*
 * Reacts to connectivity broadcasts by running a countdown while the network is down. A disconnect
 * report starts a coroutine that shows a bad-network toast on several ticks and then posts to a
 * shared exit LiveData. A connected report cancels the countdown. At most one countdown runs per
 * receiver instance.
 */
package com.jallaza.oaapp.call.service.net

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.lifecycle.MutableLiveData
import com.jallaza.oaapp.call.R
import com.jallaza.oaapp.call.utils.launch
import com.briroza.platform.framework.utils.ToastUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

class NetBroadcastReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Shared by all receivers. reset() swaps in a new instance, so observers still attached to
         * the old one stop getting exit signals.
         */
        var exitLiveData = MutableLiveData<Unit>()
        fun reset() {
            exitLiveData = MutableLiveData()
        }
    }

    private var tipJob: Job? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
            val networkInfo = intent.extras!!["networkInfo"] as NetworkInfo
            if (networkInfo.isConnected) {
                tipJob?.let {
                    it.cancel()
                    tipJob = null
                }
            } else {
                startJob()
            }
        }
    }

    // Shows a warning every 10 seconds; the fourth tick signals exit instead.
    private fun startJob() {
        // Cancelling first makes repeated disconnect broadcasts restart the countdown instead of
        // stacking parallel ones.
        tipJob?.cancel()
        tipJob = launch({
            flow {
                repeat(4) {
                    emit(it)
                    delay(10 * 1000)
                }
            }.collect {
                // Ticks 0, 1 and 2 toast at about 0s, 10s and 20s. Tick 3 posts exit about 30s
                // after the drop, and setting value works because launch defaults to the main
                // dispatcher.
                if (it == 3) {
                    exitLiveData.value = Unit
                } else {
                    ToastUtils.showToast(R.string.call_net_bad)
                }
            }
        })
    }
}
