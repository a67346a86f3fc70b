package com.jallaza.email.data

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jallaza.email.data.model.ews.Appointment
import com.jallaza.email.data.model.ews.Attachment
import com.jallaza.email.data.model.ews.FolderModel
import java.util.Date

/**
 * Column forms of the mail tables: a date as its milliseconds, objects and lists as JSON.
 * Each converter* has its revert* inverse; null stays null.
 */
class EmailRoomConverter {
    private val gson = Gson()

    @TypeConverter
    fun converterDate(date: Date?): String? = date?.time?.toString()

    @TypeConverter
    fun revertDate(value: String?): Date? = value?.toLongOrNull()?.let { Date(it) }

    @TypeConverter
    fun converterFolder(folder: FolderModel?): String? = folder?.let { gson.toJson(it) }

    @TypeConverter
    fun revertFolder(value: String?): FolderModel? = value?.let { gson.fromJson(it, FolderModel::class.java) }

    @TypeConverter
    fun converterChildFolder(folders: List<FolderModel>?): String? = folders?.let { gson.toJson(it) }

    @TypeConverter
    fun revertChildFolder(value: String?): List<FolderModel>? =
        value?.let { gson.fromJson(it, object : TypeToken<MutableList<FolderModel>>() {}.type) }

    @TypeConverter
    fun converterAttachmentList(attachments: List<Attachment>?): String? = attachments?.let { gson.toJson(it) }

    @TypeConverter
    fun revertAttachmentList(value: String?): List<Attachment>? =
        value?.let { gson.fromJson(it, object : TypeToken<MutableList<Attachment>>() {}.type) }

    @TypeConverter
    fun converterAppointment(appointment: Appointment?): String? = appointment?.let { gson.toJson(it) }

    @TypeConverter
    fun revertAppointment(value: String?): Appointment? = value?.let { gson.fromJson(it, Appointment::class.java) }
}
