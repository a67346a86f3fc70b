/*
 * Holds the details of a packet and can be passed between Android components through a Parcel. The
 * details are the sender, amounts, counts, type and status codes, and a list of receivers. Each
 * class writes its fields in a fixed order in writeToParcel and reads them back in the same order
 * in its Parcel constructor. The receiver list is written with writeTypedList and rebuilt through
 * the nested CREATOR. Three query methods work out packet state from the stored codes, and the
 * received check also uses the current user id from CommonHelper.
 */
package com.dalrifen.packet.entity

import android.os.Parcel
import android.os.Parcelable

import com.briroza.platform.common.helper.CommonHelper

data class PacketDetailEntity(
    var avatar: String? = null,
    var expiresStatus: Int,
    var expiresStatusName: String? = null,
    var orderCode: String? = null,
    var receiveCountTime: String? = null,
    var receiveItmeList: MutableList<ReceiveItme>? = null,
    var redAmount: String? = null,
    var redCount: Int,
    var redStock: Int,
    var redStockAmount: Int,
    var redType: Int,
    var redTypeName: String? = null,
    var remark: String? = null,
    var userId: String? = null,
    var userName: String? = null,
    var sendType: Int,
    var userReceiveStatus:Int = -1
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes, so any added, removed or reordered field
     * must change both places, or later values land in the wrong properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(ReceiveItme.CREATOR),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeInt(expiresStatus)
        parcel.writeString(expiresStatusName)
        parcel.writeString(orderCode)
        parcel.writeString(receiveCountTime)
        // A null list is written as a marker that createTypedArrayList turns back into null, so
        // isReceived still takes its fallback branch after unparcelling.
        parcel.writeTypedList(receiveItmeList)
        parcel.writeString(redAmount)
        parcel.writeInt(redCount)
        parcel.writeInt(redStock)
        parcel.writeInt(redStockAmount)
        parcel.writeInt(redType)
        parcel.writeString(redTypeName)
        parcel.writeString(remark)
        parcel.writeString(userId)
        parcel.writeString(userName)
        parcel.writeInt(sendType)
        parcel.writeInt(userReceiveStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only code 1 means expired; 0, -1 or any other value returns false.
     */
    fun isExpire(): Boolean {
        return expiresStatus == 1
    }


    /**
     * True only when redStock is exactly 0; a negative stock counts as not finished.
     */
    fun isFinished(): Boolean {
        return redStock == 0
    }

    /**
     * When a list exists it alone decides, so an empty list gives false even if userReceiveStatus
     * is 1. userReceiveStatus is consulted only when the list is null, and only a value of 1
     * counts.
     */
    fun isReceived() :Boolean {
        val list = receiveItmeList
        if (list != null) {
            for (item in list) {
                if (item.receiveUserId == CommonHelper.getUserId()){
                    return true
                }
            }
        }else{
            return userReceiveStatus ==1
        }
        return false
    }

    data class ReceiveItme(
        val receiveAmount: String? = null,
        val receiveAvatar: String? = null,
        val receiveIsMax: Int,
        val receiveOrderCode: String? = null,
        val receiveTime: String? = null,
        val receiveTimeStamp: String? = null,
        val receiveUserId: String? = null,
        val receiveUserName: String? = null
    ) : Parcelable {
        /**
         * receiveIsMax is the one Int and is read third, matching its position in writeToParcel.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        ) {

        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(receiveAmount)
            parcel.writeString(receiveAvatar)
            parcel.writeInt(receiveIsMax)
            parcel.writeString(receiveOrderCode)
            parcel.writeString(receiveTime)
            parcel.writeString(receiveTimeStamp)
            parcel.writeString(receiveUserId)
            parcel.writeString(receiveUserName)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android finds this object by the name CREATOR, and the outer Parcel constructor passes
         * it to createTypedArrayList to rebuild each receiver.
         */
        companion object CREATOR : Parcelable.Creator<ReceiveItme> {
            override fun createFromParcel(parcel: Parcel): ReceiveItme {
                return ReceiveItme(parcel)
            }

            override fun newArray(size: Int): Array<ReceiveItme?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Rebuilds a PacketDetailEntity through the Parcel constructor, which must mirror
     * writeToParcel.
     */
    companion object CREATOR : Parcelable.Creator<PacketDetailEntity> {
        override fun createFromParcel(parcel: Parcel): PacketDetailEntity {
            return PacketDetailEntity(parcel)
        }

        override fun newArray(size: Int): Array<PacketDetailEntity?> {
            return arrayOfNulls(size)
        }
    }
}
