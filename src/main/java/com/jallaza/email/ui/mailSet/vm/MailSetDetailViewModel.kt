/*
 * Unbinds a user's mail account by sending the address and current user id to the mail service; on
 * success it deletes the local config for that address and notifies observers through
 * unBindLiveData.
 */
package com.jallaza.email.ui.mailSet.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zalsator.lib_commonkt.await
import com.zalsator.lib_commonkt.launch
import com.zalsator.lib_commonkt.toRequestBody
import com.jallaza.email.data.ThridPartMailConfigManager
import com.jallaza.email.http.service.MailService
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.framework.core.okhttp.BaseResponse
import com.briroza.platform.framework.core.retrofit.ServiceFactory

class MailSetDetailViewModel : ViewModel() {

    /**
     * 解绑邮箱
     */
    val unBindLiveData = MutableLiveData<Boolean>()
    fun unBindEmail(userEmail : String){
        val params = mutableMapOf<String, Any?>()
        params["userEmail"] = userEmail
        params["userId"] = CommonHelper.getUserId()
        val request = params.toRequestBody()
        launch({
            val service = ServiceFactory.create(MailService::class.java)
            val call = service.unbindEmailCount(request)
            val response = call.await(true, true)
            // Only a successful response changes anything: on failure the local config stays and
            // unBindLiveData gets no value, so it only ever carries true.
            if (response.isSussess()) {
                ThridPartMailConfigManager.deleteEmailConfig(userEmail)
                unBindLiveData.postValue(true)
            }
        })
    }
}
