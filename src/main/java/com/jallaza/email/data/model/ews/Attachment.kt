/*
 * Describes one mail attachment as a Room row keyed by uuid, carrying its names, server and local
 * paths, sizes, content id and location, inline flag, encoding and part details, and can be passed
 * between Android components as a Parcelable. Parcel writing and reading follow one fixed field
 * order. Equality and hashing use only a subset of the fields, so two instances can compare equal
 * while differing in part or encoding details.
 */
package com.jallaza.email.data.model.ews

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.net.URLDecoder

@Entity
class Attachment() :Parcelable{
    @NonNull
    @PrimaryKey
    var uuid: String = ""
    var partID:String?=null
    var id: String? = null //attId
    var name: String? = null
    var newName: String? = null
    var type: String? = null
    var serverPath: String? = null
    var localPath: String? = null
    var size: Long = 0
    var time: String? = null
    var docId: String? = null
    var version: String? = null
    var contentId: String? = null
    var contentLocation: String? = null
    var inline: Boolean = false
    var encoding: Int = 0//附件编码方式
    var decodedSize: Long = 0//附件解码大小
    var partType:Int = 0//Part中附件类型，0代表附件中的文件，1代表该消息的文档，2代表该文档的附件
    var mimeType: String? = null

    /**
     * Mirrors writeToParcel field for field; the Boolean inline travels as one byte, where any
     * nonzero byte reads back as true.
     */
    constructor(parcel: Parcel) : this() {
        uuid = parcel.readString()
        partID = parcel.readString()
        id = parcel.readString()
        name = parcel.readString()
        newName = parcel.readString()
        type = parcel.readString()
        serverPath = parcel.readString()
        localPath = parcel.readString()
        size = parcel.readLong()
        time = parcel.readString()
        docId = parcel.readString()
        version = parcel.readString()
        contentId = parcel.readString()
        contentLocation = parcel.readString()
        inline = parcel.readByte() != 0.toByte()
        encoding = parcel.readInt()
        decodedSize = parcel.readLong()
        partType = parcel.readInt()
        mimeType = parcel.readString()
    }

    /**
     * A null uuid is stored as the text "null" because toString is applied to the nullable value.
     */
    constructor(uuid:String?) : this(){
        this.uuid = uuid.toString()
    }

    /**
     * Decodes serverPath as URL-encoded UTF-8 text, so percent escapes become characters and plus
     * signs become spaces; for example "a%40b+c" yields "a@b c".
     */
    fun getCid() : String{
        return URLDecoder.decode(serverPath, "UTF-8")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(partID)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(newName)
        parcel.writeString(type)
        parcel.writeString(serverPath)
        parcel.writeString(localPath)
        parcel.writeLong(size)
        parcel.writeString(time)
        parcel.writeString(docId)
        parcel.writeString(version)
        parcel.writeString(contentId)
        parcel.writeString(contentLocation)
        parcel.writeByte(if (inline) 1 else 0)
        parcel.writeInt(encoding)
        parcel.writeLong(decodedSize)
        parcel.writeInt(partType)
        parcel.writeString(mimeType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares uuid through inline only; partID, encoding, decodedSize, partType and mimeType are
     * not compared, so attachments differing just in those are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Attachment

        if (uuid != other.uuid) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (newName != other.newName) return false
        if (type != other.type) return false
        if (serverPath != other.serverPath) return false
        if (localPath != other.localPath) return false
        if (size != other.size) return false
        if (time != other.time) return false
        if (docId != other.docId) return false
        if (version != other.version) return false
        if (contentId != other.contentId) return false
        if (contentLocation != other.contentLocation) return false
        if (inline != other.inline) return false

        return true
    }

    /**
     * Hashes exactly the fields equals compares, folding each in with a factor of 31 and 0 for
     * nulls, which keeps equal attachments at equal hash codes so they collapse to one entry in
     * hash-based sets.
     */
    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (newName?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (serverPath?.hashCode() ?: 0)
        result = 31 * result + (localPath?.hashCode() ?: 0)
        result = 31 * result + size.hashCode()
        result = 31 * result + (time?.hashCode() ?: 0)
        result = 31 * result + (docId?.hashCode() ?: 0)
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (contentId?.hashCode() ?: 0)
        result = 31 * result + (contentLocation?.hashCode() ?: 0)
        result = 31 * result + inline.hashCode()
        return result
    }


    companion object CREATOR : Parcelable.Creator<Attachment> {
        override fun createFromParcel(parcel: Parcel): Attachment {
            return Attachment(parcel)
        }

        override fun newArray(size: Int): Array<Attachment?> {
            return arrayOfNulls(size)
        }
    }
}
