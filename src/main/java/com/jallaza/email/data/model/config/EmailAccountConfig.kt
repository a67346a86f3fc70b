/*
 * Defines one stored mail account as a Room row keyed by userEmail, holding credentials, signature
 * and the receive and send server settings, and also serving as a list item whose row type is read
 * through getItemType.
 */
package com.jallaza.email.data.model.config

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

@Entity
class EmailAccountConfig : MultiItemEntity {
    @PrimaryKey
    var userEmail: String = ""
    var emailPassword: String = ""
    var emailSignature: String = ""
    var serverAddressReceive: String = ""
    var serverPortReceive: String = ""
    var serverTypeReceive: String = ""//服务器类型
    /**
     * Gson reads and writes this field under the JSON key encryptFlagReceive, and sslFlagSend
     * below is handled the same way under encryptFlagSend.
     */
    @SerializedName("encryptFlagReceive")
    var sslFlagReceive = 1 //是否开启安全服务
    var serverAddressSend: String = ""
    var serverPortSend: String = ""
    var serverTypeSend: String = ""//服务器类型
    @SerializedName("encryptFlagSend")
    var sslFlagSend = 1 //是否开启安全服务
    var curItemType = TYPE_CONTENT
    var isDefault = false //是否是默认账号
    var isGeely = false //是否是公司邮件
    var unreadCount = 0

    override fun getItemType(): Int {
        return curItemType
    }

    fun setItemType(itemType: Int) {
        curItemType = itemType
    }

    companion object {
        const val TYPE_TITLE = 1;
        const val TYPE_CONTENT = 2;
        const val TYPE_BOTTOM = 3;
    }
}
