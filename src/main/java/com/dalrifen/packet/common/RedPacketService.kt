/*
 * Declares the Retrofit endpoints for wallet binding and red-packet operations, all under
 * /pay/rest, each returning a Call that wraps a BaseResponse. The binding calls cover the status
 * check, auth token, pay-code check, SMS codes, unbinding and account card info. The packet calls
 * cover creating, receiving, listing by type, details, bill details and monthly bill lists. Each
 * POST method takes a RequestBody that the caller builds, so the field names live at the call
 * sites, not here.
 */
package com.dalrifen.packet.common

import com.briroza.platform.framework.core.okhttp.BaseResponse
import com.dalrifen.packet.entity.BillDetailsEntity
import com.dalrifen.packet.entity.BillListEntity
import com.dalrifen.packet.entity.PacketDetailEntity
import com.dalrifen.packet.entity.PacketListEntity
import com.dalrifen.packet.entity.PacketOrderEntity
import com.dalrifen.packet.entity.PaymentInfo
import com.dalrifen.packet.entity.ReceivePacketEntity
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface RedPacketService {

    @GET("/pay/rest/bind/checkEquipStatus")
    fun checkBind() : Call<BaseResponse<Boolean>>

    @POST("/pay/rest/bind/getAuthToken")
    fun getAuthToken(@Body requestBody: RequestBody) : Call<BaseResponse<String>>


    @POST("/pay/rest/bind/verifyPayCode")
    fun checkCode(@Body requestBody: RequestBody) : Call<BaseResponse<Boolean>>

    @POST("/pay/rest/bind/sendSmsByPay")
    fun sendSms(@Body requestBody: RequestBody) : Call<BaseResponse<Any>>

    /**
     * Takes the same body type as sendSms but posts to a separate path.
     */
    @POST("/pay/rest/bind/sendAppSmsCode")
    fun sendSmsDebug(@Body requestBody: RequestBody) : Call<BaseResponse<Any>>

    @POST("/pay/rest/bind/unEquip")
    fun unBind(@Body requestBody: RequestBody) : Call<BaseResponse<Any>>

    @GET("/pay/rest/bind/getAccountCardInfo")
    fun getBindInfo() : Call<BaseResponse<PaymentInfo>>


    @POST("/pay/rest/red/create")
    fun createPacketOrder(@Body requestBody: RequestBody) : Call<BaseResponse<PacketOrderEntity>>

    @POST("/pay/rest/red/receive")
    fun receivePacket(@Body requestBody: RequestBody) : Call<BaseResponse<ReceivePacketEntity>>


    @POST("/pay/rest/red/query/listByType")
    fun getPacketListByType(@Body requestBody: RequestBody) : Call<BaseResponse<PacketListEntity>>

    /**
     * Returns the same PacketDetailEntity type as getPacketInfoWithoutItems, which uses a
     * different path.
     */
    @POST("/pay/rest/red/query/info")
    fun getPacketInfo(@Body requestBody: RequestBody) : Call<BaseResponse<PacketDetailEntity>>

    /**
     * RedPacketRouterImpl calls this with redOrderCode and userId in the body.
     */
    @POST("/pay/rest/red/query/oderInfo")
    fun getPacketInfoWithoutItems(@Body requestBody: RequestBody) : Call<BaseResponse<PacketDetailEntity>>

    @POST("/pay/rest/red/query/bill/info")
    fun getBillInfo(@Body requestBody: RequestBody) : Call<BaseResponse<BillDetailsEntity>>

    @POST("/pay/rest/red/query/listByMonth")
    fun getBillListByMonth(@Body requestBody: RequestBody) : Call<BaseResponse<BillListEntity>>
}
