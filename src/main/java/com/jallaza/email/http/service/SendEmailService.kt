/*
 * Defines the Retrofit calls for composing and sending mail, including sending, draft creation,
 * editing and saving, and attachment upload and deletion. Every call except the upload wraps its
 * payload in MailRequest, and every call returns an RxJava Single of MailResponse. The upload
 * sends a prebuilt MultipartBody and gets back a list of AttachmentModelBean.
 */
package com.jallaza.email.http.service

import com.jallaza.email.http.bean.MailRequest
import com.jallaza.email.http.bean.request.DeleteAttachBean
import com.jallaza.email.http.bean.request.EditDraftEmailBean
import com.jallaza.email.http.bean.request.EmailDraftBean
import com.jallaza.email.http.bean.response.AttachmentModelBean
import com.jallaza.email.http.bean.response.EmailItemBean
import com.briroza.platform.framework.core.okhttp.MailResponse

import io.reactivex.Single

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * Description:邮件发送的Api
 *
 */
interface SendEmailService {


    /**
     * The full EmailItemBean goes in the body, and the reply carries only a String.
     */
    @POST("email")
    fun sendEmail(@Body request: MailRequest<EmailItemBean>): Single<MailResponse<String>>

    /**
     * 修改草稿
     */
    @PUT("emails/id/edit")
    fun editDraft(@Body request: MailRequest<EditDraftEmailBean>): Single<MailResponse<EmailItemBean>>

    /**
     * 在服务器上初始化草稿邮件
     * 草稿邮件相关
     */
    @POST("emails/id/draft")
    fun initRemoteEmail(@Body receiveModule: MailRequest<EmailDraftBean>): Single<MailResponse<EmailItemBean>>

    /**
     * 保存草稿
     */
    @POST("emails/id/draft/save")
    fun saveDraft(@Body request: MailRequest<EmailItemBean>): Single<MailResponse<String>>


    /**
     * Attachment removal uses POST with a DeleteAttachBean payload rather than an HTTP DELETE.
     */
    @POST("emails/attachments/delete-attachment")
    fun deleteAttachment(@Body deleteAttachBean: MailRequest<DeleteAttachBean>): Single<MailResponse<String>>

    /**
     * 上传附件
     */
    @POST("email/fileupload")
    fun uploadAttachment(@Body multipartBody: MultipartBody): Single<MailResponse<List<AttachmentModelBean>>>


}
