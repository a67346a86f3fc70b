/*
 * Default PayCallBack handlers: a cancel is only logged, an error is logged and its info shown as
 * a toast, and a success is logged, tracked as an event, then closes the Activity with RESULT_OK.
 */
package com.dalrifen.packet.ui.packet.send

import android.app.Activity

import com.zalsator.lib_commonkt.launch
import com.briroza.platform.common.analytics.sensorsdata.EventTrace
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.XLog
import com.caltelix.paysdk.PayCallBack

private const val TAG = "PayCallBackAdapter"

/**
 * 支付回调的默认实现，实现类只需提供当前 Activity
 */
interface PayCallBackAdapter : PayCallBack {
    val currentActivity: Activity
    override fun onCancel() {
        XLog.e(TAG, "取消支付")
    }

    override fun onError(code: Int, info: String) {
        XLog.e(TAG, "支付错误：code:$code,info:$info")
        ToastUtils.showToast(info)
    }

    override fun onSuccess() {
        XLog.e(TAG, "支付成功")
        EventTrace.track(
            "send_red_packet",
            "function_direction",
            "红包"
        )
        // The result is set before finish so that it is delivered when the Activity closes.
        launch({
            currentActivity.setResult(Activity.RESULT_OK)
            currentActivity.finish()
        })
    }
}
