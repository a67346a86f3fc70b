/*
 * Defines the Retrofit calls for reading email content as RxJava Singles: one fetches a single
 * email, and the other downloads an attachment. Because the download is marked @Streaming,
 * Retrofit hands over the ResponseBody without buffering it, so the caller must read and close the
 * stream.
 */
package com.jallaza.email.http.service

import com.jallaza.email.http.bean.MailRequest
import com.jallaza.email.http.bean.request.EmailGetBean
import com.jallaza.email.http.bean.response.EmailItemBean
import com.briroza.platform.framework.core.okhttp.MailResponse

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * Description:邮件内容相关的Api
 *
 */
interface ContentEmailService {

    /**
     * The path is fixed and the email to fetch is identified inside the MailRequest body; the
     * reply wraps one EmailItemBean in MailResponse.
     */
    @POST("emails/id")
    fun getEmailById(@Body param: MailRequest<EmailGetBean>): Single<MailResponse<EmailItemBean>>

    /**
     * 下载邮件附件
     */
    @Streaming
    @GET("emails/attachments/id")
    fun downloadAttachment(
        @Query("id") id: String,
        @Query("token") token: String
    ): Single<ResponseBody>

}
