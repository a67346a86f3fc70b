/*
 * Holds one handling record attached to a schedule and lets it travel in a Bundle or Intent as a
 * Parcelable. writeToParcel and the Parcel constructor walk the fields in one fixed order, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.peldetor.calendar.data

import android.os.Parcel
import android.os.Parcelable

/**
 * 处理记录
 */
class ScheduleCommentBean : Parcelable {
    /**处理编号*/
    var id: String? = null
    /**日程编号*/
    var handleId: String? = null
    /**处理内容*/
    var content: String? = null
    /**处理类型*/
    var type: Int = 0
    /**创建人ID*/
    var createBy: String? = null
    /**创建人姓名*/
    var createName: String? = null
    /**创建人昵称*/
    var createPetName: String? = null
    /**创建时间*/
    var createDate: String? = null
    /**创建时间*/
    var createDateLong: Long = 0
    /**修改人ID*/
    var updateBy: String? = null
    /**修改时间*/
    var updateDate: String? = null
    /**删除标记*/
    var delFlag: Int = 0
    /**上传文档*/
    var fileList: MutableList<ScheduleDocumentBean>? = null

    /**
     * The read side must consume the fields in exactly this order and with matching types.
     * Inserting a field in one place without the other shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.content)
        dest.writeString(this.createBy)
        dest.writeString(this.createDate)
        dest.writeLong(this.createDateLong)
        dest.writeString(this.createName)
        dest.writeString(this.createPetName)
        dest.writeInt(this.delFlag)
        dest.writeString(this.handleId)
        dest.writeString(this.id)
        dest.writeInt(this.type)
        dest.writeString(this.updateBy)
        dest.writeString(this.updateDate)
        // writeList stores each element with Parcel's generic value writer, so the elements must
        // be of a type it supports. A null list is written as length -1.
        dest.writeList(this.fileList)
    }

    constructor()

    override fun describeContents(): Int {
        return 0
    }

    protected constructor(parcel: Parcel) {
        this.content = parcel.readString()
        this.createBy = parcel.readString()
        this.createDate = parcel.readString()
        this.createDateLong = parcel.readLong()
        this.createName = parcel.readString()
        this.createPetName = parcel.readString()
        this.delFlag = parcel.readInt()
        this.handleId = parcel.readString()
        this.id = parcel.readString()
        this.type = parcel.readInt()
        this.updateBy = parcel.readString()
        this.updateDate = parcel.readString()
        // Starts from an empty list that readList fills, so a null fileList comes back as an empty
        // list rather than null.
        this.fileList = ArrayList()
        parcel.readList(this.fileList, ScheduleDocumentBean::class.java.classLoader)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScheduleCommentBean> = object : Parcelable.Creator<ScheduleCommentBean> {
            override fun createFromParcel(source: Parcel): ScheduleCommentBean {
                return ScheduleCommentBean(source)
            }

            override fun newArray(size: Int): Array<ScheduleCommentBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
