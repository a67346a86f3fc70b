/*
 * Defines the Retrofit calls for mailbox work: folders, email lists, deletion, read marks, stars,
 * contact lookups, calendar replies and account binding. Most mailbox calls take a RequestBody
 * that the caller has already built and return Single<MailResponse<...>>. Paths that begin with
 * "/smb/rest" have a leading slash, so Retrofit resolves them against the host root rather than
 * the base URL's path. getMainConfigList and unbindEmailCount return Call instead of Single, so
 * the caller must execute or enqueue them itself.
 */
package com.jallaza.email.http.service

import com.jallaza.email.data.model.config.EmailAccountConfig
import com.jallaza.email.http.bean.response.EmailAddressesBean
import com.jallaza.email.http.bean.response.EmailRecipientsAddrBean
import com.jallaza.email.http.bean.response.EmailsBean
import com.jallaza.email.http.bean.response.FoldersBean
import com.jallaza.email.ui.config.entity.MailServiceConfig
import com.briroza.platform.common.module.relationship.entity.UserAbstractBean
import com.briroza.platform.common.module.user.entities.UserInfo
import com.briroza.platform.framework.core.okhttp.BaseResponse
import com.briroza.platform.framework.core.okhttp.MailResponse

import io.reactivex.Single

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Description:邮件相关的Api
 *
 */
interface MailService {

    /**
     * The relative path is resolved against the Retrofit base URL, and the whole folder list comes
     * back in one response.
     */
    @GET("folders")
    fun folders(): Single<MailResponse<List<FoldersBean>>>

    /**
     * POST is used for listing, so the paging and filter fields travel in a body whose shape the
     * caller decides.
     */
    @POST("emails")
    fun emails(@Body request: RequestBody): Single<MailResponse<EmailsBean>>

    @HTTP(method = "DELETE", path = "emails/ids", hasBody = true)
    fun delete(@Body request: RequestBody): Single<MailResponse<String>>

    @PUT("emails/ids/batch-read")
    fun batchRead(@Body request: RequestBody): Single<MailResponse<String>>

    /**
     * This call takes a folder in the body, while batchRead takes specific email ids.
     */
    @PUT("emails/folder/id/batch-read")
    fun batchAllRead(@Body request: RequestBody): Single<MailResponse<String>>

    @POST("folder/id/empty")
    fun empty(@Body request: RequestBody): Single<MailResponse<String>>

    /**
     * The Boolean is sent as "true" or "false" under the isRefresh parameter, and the count comes
     * back as a String that callers must parse.
     */
    @GET("folders/unreademailscount")
    fun unreadEmailsCount(
        @Query("isRefresh") isReferesh: Boolean
    ): Single<MailResponse<String>>

    @POST("emails/ids/emailaddresses")
    fun emailaddresses(@Body request: RequestBody): Single<MailResponse<List<EmailAddressesBean>>>

    @POST("emails/ids/recipients-emailaddresses")
    fun recipientsAddr(@Body request: RequestBody): Single<MailResponse<List<EmailRecipientsAddrBean>>>

    @POST("contact/searchmailuser")
    fun searchmailuser(@Body request: RequestBody): Single<MailResponse<List<EmailRecipientsAddrBean>>>

    @POST("contact/getuserinfo")
    fun getuserinfo(@Body request: RequestBody): Single<MailResponse<UserInfo>>

    @POST("emails/star-setting")
    fun starSetting(@Body request: RequestBody): Single<MailResponse<String>>

    @POST("appointments/respondappointment")
    fun respondAppointment(@Body request: RequestBody): Single<MailResponse<String>>

    /**
     * Unlike the other mailbox calls, the reply here carries a Boolean.
     */
    @POST("emails/Response-sharedCalendar-Invitation")
    fun responseShrdClndr(@Body request: RequestBody): Single<MailResponse<Boolean>>

    /**
     * 保存邮箱配置
     */
    @POST("/smb/rest/email/account/sava")
    fun saveEmailAccount(
        @Body request: RequestBody
    ): Single<BaseResponse<Any>>

    /**
     * 获取邮件服务配置列表
     */
    @GET("/smb/rest/email/config/get")
    fun getMainConfigList(@Query("serverFlag") serverFlag: String): Call<BaseResponse<List<MailServiceConfig>>>


    /**
     * 查询工号对于的邮件地址和供应商
     */
    @GET("/smb/rest/email/account/bindinglist")
    fun bindinglist(@Query("userId") userId: String): Single<BaseResponse<List<EmailAccountConfig>>>

    /**
     * 解绑供应商邮箱账号接口
     */
    @POST("/smb/rest/email/account/unbind")
    fun unbindEmailCount(@Body request: RequestBody): Call<BaseResponse<Any>>

    /**
     * If email is null, Retrofit leaves out the searchEmail parameter and sends the request
     * without it.
     */
    @GET("/smb/rest/user/getIdentityRecordDataByEmail")
    fun getIdentityRecordDataByEmail(@Query("searchEmail") email: String?): Single<BaseResponse<UserAbstractBean>>
}
