/*
 * Holds one mail server's settings: address, name, port, protocol type and encryption flag. Gson
 * maps these fields to JSON keys such as "serverAddress", and Parcelable lets Android pass the
 * object between components. New objects default to empty strings, "imap" and encryption 0.
 */
package com.jallaza.email.ui.config.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MailServiceConfig(
    @SerializedName(value = "serverAddress")
    var serviceAddress: String = "",
    @SerializedName(value = "serverFlag")
    var serviceName: String = "",
    @SerializedName(value = "serverPort")
    var servicePort: String = "",
    @SerializedName(value = "serverType")
    var serverType: String = "imap",
    @SerializedName(value = "encryptFlag")
    var encryptType: Int = 0
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeString(serviceAddress)
            writeString(serviceName)
            writeString(servicePort)
            writeString(serverType)
            writeInt(encryptType)
        }
    }

    companion object CREATOR: Parcelable.Creator<MailServiceConfig> {
        override fun createFromParcel(source: Parcel): MailServiceConfig {
            // Reads the values back in the exact order writeToParcel writes them: four strings,
            // then an int. The !! cannot fail here because every written string comes from a
            // non-null field.
            return MailServiceConfig(source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!, source.readInt())
        }

        override fun newArray(size: Int): Array<MailServiceConfig?> {
            return arrayOfNulls(size)
        }
    }
}
