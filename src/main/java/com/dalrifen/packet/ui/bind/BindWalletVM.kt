/*
 * ViewModel for a wallet bind and unbind screen. Phone and SMS-code input are held in LiveData and
 * checked locally before any request is made. Binding verifies the code with the server, fetches
 * an auth token and passes it to the pay SDK. The SDK reports back through the PayCallBack
 * methods, and a successful bind shows a dialog prepared beforehand. Unbinding verifies the code,
 * reads the stored bind info, posts an unbind request, clears that info and shows a success
 * dialog. buildCompleteDialog must run before onSuccess, and confirming either success dialog
 * emits complete.
 */
package com.dalrifen.packet.ui.bind

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.zalsator.lib_commonkt.await
import com.zalsator.lib_commonkt.base.CoroutineViewModel
import com.zalsator.lib_commonkt.launch
import com.zalsator.lib_commonkt.toRequestBody
import com.briroza.platform.common.application.BaseApplication
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.XLog
import com.briroza.platform.framework.utils.dialog.DialogUtils
import com.peldetor.common.AppManager
import com.peldetor.im.utils.AppUtil
import com.dalrifen.packet.R
import com.dalrifen.packet.common.RedPacketService
import com.dalrifen.packet.util.BindHelper
import com.caltelix.paysdk.PayCallBack
import com.caltelix.paysdk.PaySDKManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONArray

class BindWalletVM : CoroutineViewModel(), PayCallBack {
    private val TAG = "==>BindWalletVM"
    val isBind = MutableLiveData<Boolean>()
    val phone = MutableLiveData("")
    val phoneArea = MutableLiveData("+86")
    val code = MutableLiveData("")
    val complete = MutableLiveData<Unit>()
    /**
     * Starts as RESULT_CANCELED and becomes RESULT_OK only in onSuccess or when the unbind success
     * dialog is confirmed.
     */
    var resultState: Int = Activity.RESULT_CANCELED
    /**
     * Assigned only in buildCompleteDialog, so onSuccess would throw
     * UninitializedPropertyAccessException if the SDK called it before a bind click.
     */
    private lateinit var completeDialog: DialogUtils.CustomDialog

    val clickEvent = View.OnClickListener {
        when (it.id) {
            R.id.bindWallet_Bind -> {
                // The checks short-circuit, so checkCode runs only after the phone passes and at
                // most one toast appears.
                if (!checkPhone() || !checkCode()) return@OnClickListener
                launch({
                    DialogUtils.getInstants().showLoadingDialog(it.context, "", false)
                    // checkCodeFromServer turns request errors into false, so a wrong code only
                    // closes the loading dialog.
                    val result = checkCodeFromServer()
                    if (!result) {
                        DialogUtils.getInstants().dismiss()
                        return@launch
                    }
                    // A failure here goes to the second lambda of launch, which only dismisses the
                    // loading dialog.
                    val response = ServiceFactory.create(RedPacketService::class.java)
                        .getAuthToken(
                            mapOf("pId" to CommonHelper.getPid()).toRequestBody()
                        )
                        .await(false, true)
                    DialogUtils.getInstants().dismiss()
                    // The dialog is built before bindAli so that onSuccess has one ready to show.
                    buildCompleteDialog(it.context)
                    // Passing this ViewModel as the callback routes the SDK result to onSuccess,
                    // onCancel or onError. The token is response.data cast to String, and a
                    // non-string value throws into the error lambda.
                    PaySDKManager.bindAli(
                        "YOUR_ALIPAY_APP_ID",
                        response.data as String,
                        "123",
                        this@BindWalletVM
                    )
                }, {
                    DialogUtils.getInstants().dismiss()
                })
            }

            R.id.bindWallet_ClearPhone -> {
                phone.value = ""
            }

            R.id.bindWallet_GetCode -> {
                if (!checkPhone()) return@OnClickListener
                launch({
                    // The clicked view is cast to TextView because the countdown rewrites its
                    // text. Errors, including the server message thrown by getCode, are shown as a
                    // toast.
                    getCode(it as TextView)
                }, {
                    ToastUtils.showToast(it.message)
                })
            }

            R.id.bindWallet_UnBind -> {
                if (!checkPhone() || !checkCode()) return@OnClickListener
                // Unlike the bind path, the loading dialog is shown before launch. dialog is the
                // DialogUtils instance, so every exit path dismisses through it.
                val dialog = DialogUtils.getInstants().apply { showLoadingDialog(it.context, "", false) }
                launch({
                    val result = checkCodeFromServer()
                    if (result.not()) {
                        dialog.dismiss()
                        return@launch
                    }
                    val info = BindHelper.getInstance().getBindInfo()
                    // With no stored bind info the unbind stops silently after closing the loader.
                    if (info == null) {
                        dialog.dismiss()
                        return@launch
                    }
                    var email: String = ""
                    var nickName: String = ""

                    info.accountCardAttr?.cardAttr?.let {
                        val cardAttrArr = JSONArray(it)
                        for (i in 0 until cardAttrArr.length()) {
                            val obj = cardAttrArr.getJSONObject(i)
                            when (obj.getString("attrName")) {
                                "email" -> email = obj.optString("attrValue")
                                "nickName" -> nickName = obj.optString("attrValue")
                            }
                        }
                    }
                    // Fall back to the nickname when no e-mail is bound
                    if (email.isNullOrBlank()) {
                        email = nickName
                    }
                    val body = mapOf(
                        "cardNo" to info.cardNo,
                        "payAccount" to email
                    ).toRequestBody()
                    ServiceFactory.create(RedPacketService::class.java)
                        .unBind(body)
                        .await(false, true)
                    dialog.dismiss()
                    // Local bind info is cleared only after the unbind request succeeds.
                    BindHelper.getInstance().clearBindInfo()

                    val successDialog =
                        DialogUtils.getInstants().createCustomDialog(it.context)
                            .setView(R.layout.dialog_notice, R.style.TransparentDialog)
                    successDialog.setText(
                        R.id.dialogNotice_Title,
                        it.context.getString(R.string.packet_unbind_success)
                    )
                    successDialog.setText(
                        R.id.dialogNotice_Content,
                        it.context.getString(R.string.packet_unbind_success_content)
                    )
                    successDialog.view.findViewById<View>(R.id.dialogNotice_OK).setOnClickListener {
                        successDialog.dismiss()
                        // Confirming the dialog releases BindHelper, marks the result OK and emits
                        // complete, in that order.
                        BindHelper.release()
                        resultState = Activity.RESULT_OK
                        complete.value = Unit
                    }
                    successDialog.show()
                }, {
                    dialog.dismiss()
                })
            }
        }
    }

    // Verifies the SMS code with the server; any request error yields false
    suspend fun checkCodeFromServer() = suspendCoroutine<Boolean> { continuation ->
        launch({
            // The !! operators hold while phone and code keep their initial non-null "" or user
            // input.
            val params = mapOf(
                "mobile" to phone.value!!,
                "smsCode" to code.value!!,
                "mobileArea" to CommonHelper.getPhoneAreaReal(),
                "appId" to "1"
            ).toRequestBody()
            ServiceFactory.create(RedPacketService::class.java).checkCode(params)
                .await(false, true)
            continuation.resume(true)
        }, {
            continuation.resume(false)
        })
    }


    fun buildCompleteDialog(context: Context) {
        completeDialog =
            DialogUtils.getInstants().createCustomDialog(context)
                .setView(R.layout.dialog_notice, R.style.TransparentDialog)
        // The dialog cannot be cancelled, so pressing OK is the only way to dismiss it and emit
        // complete.
        completeDialog.setCancelable(false)
        completeDialog.setText(R.id.dialogNotice_Title, context.getString(R.string.dalrifen_bind_success))
        completeDialog.setText(
            R.id.dialogNotice_Content,
            context.getString(R.string.packet_bind_success_content)
        )
        completeDialog.view.findViewById<View>(R.id.dialogNotice_OK).setOnClickListener {
            completeDialog.dismiss()
            complete.value = Unit
        }
    }

    suspend fun getCode(view: TextView) {
        val param = mapOf(
            "mobile" to phone.value,
            "mobileArea" to CommonHelper.getPhoneAreaReal(),
            "appId" to "1"
        ).toRequestBody()
        // UAT and dev builds use the debug SMS endpoint, and other builds use the regular one.
        val response = if (
            AppUtil.isUat(BaseApplication.getInstance()) || AppUtil.isDev(
                BaseApplication.getInstance()
            )
        ) {
            ServiceFactory.create(RedPacketService::class.java)
                .sendSmsDebug(param)
                .await()
        } else {
            ServiceFactory.create(RedPacketService::class.java)
                .sendSms(param)
                .await()
        }
        // Here await takes no arguments, so success is checked explicitly and the server message
        // is thrown for the caller to toast.
        if (response.isSussess.not()) {
            throw Throwable(response.message)
        }
        ToastUtils.showToast(R.string.code_send_success)
        // The countdown suspends getCode for about a minute, so this coroutine stays active until
        // the countdown ends.
        startCountDown(view)
    }

    suspend fun startCountDown(view: TextView) {
        view.isEnabled = false
        // Emits 59 down to 0, one value per second. The button shows "59" … "1" and is re-enabled
        // with its label at 0. One more second of delay follows before the flow ends.
        flow {
            var count = 59
            while (count >= 0) {
                emit(count)
                delay(1000)
                count--
            }
        }.collect {
            if (it == 0) {
                view.isEnabled = true
                view.text = view.context.getString(R.string.login_code_send)
            } else {
                view.text = "$it"
            }
        }
    }


    override fun onSuccess() {
        XLog.e(TAG, "绑定成功")
        BindHelper.release()
        resultState = Activity.RESULT_OK
        completeDialog.show()
    }

    /**
     * Cancelling leaves resultState unchanged and only shows a toast.
     */
    override fun onCancel() {
        XLog.e(TAG, "取消绑定")
        ToastUtils.showToast(AppManager.getInstance().topActivity.getString(R.string.packet_bind_cancel))
    }

    override fun onError(code: Int, info: String?) {
        XLog.e(TAG, "绑定错误：code:$code,info:$info")
        ToastUtils.showToast(info)
    }

    fun checkPhone(): Boolean {
        // For area "86" exactly 11 characters are required, so "1380013800" (10) fails with a
        // toast. Other areas need more than 6 characters and fail without a toast.
        if ("86" == CommonHelper.getPhoneAreaReal()) {
            if (phone.value.isNullOrEmpty() || phone.value.orEmpty().length != 11) {
                ToastUtils.showToast(R.string.phone_length)
                return false
            }
        } else {
            if (phone.value!!.length <= 6) {
                return false
            }
        }
        return true
    }

    fun checkCode(): Boolean {
        // Codes shorter than 4 characters are rejected with a hint toast.
        if (code.value!!.length < 4) {
            ToastUtils.showToast(R.string.login_code_input_hint)
            return false
        }
        return true
    }


}
