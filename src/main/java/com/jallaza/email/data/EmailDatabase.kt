package com.jallaza.email.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.jallaza.email.data.model.ews.Appointment
import com.jallaza.email.data.model.ews.AppointmentDao
import com.jallaza.email.data.model.ews.Attachment
import com.jallaza.email.data.model.ews.AttachmentDao
import com.jallaza.email.data.model.ews.FolderDao
import com.jallaza.email.data.model.ews.FolderModel
import com.jallaza.email.data.model.ews.MailMessage
import com.jallaza.email.data.model.ews.MessageDao

/**
 * Local store of the chosen mail account: folders, messages, attachments and appointments, one
 * file per account. release() drops the instance, so the next getDatabase opens the file of the
 * account chosen then.
 */
@Database(entities = [FolderModel::class, MailMessage::class, Attachment::class, Appointment::class], version = 1, exportSchema = false)
@TypeConverters(EmailRoomConverter::class)
abstract class EmailDatabase : RoomDatabase() {

    abstract fun folderDao(): FolderDao

    abstract fun messageDao(): MessageDao

    abstract fun attachmentDao(): AttachmentDao

    abstract fun appointmentDao(): AppointmentDao

    companion object {
        @Volatile
        private var instance: EmailDatabase? = null

        @JvmStatic
        fun getDatabase(context: Context): EmailDatabase {
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext, EmailDatabase::class.java,
                    "email_${ThridPartMailConfigManager.getChooseEmailAccount()}.db"
                ).allowMainThreadQueries().build().also { instance = it }
            }
        }

        @JvmStatic
        fun release() {
            instance?.close()
            instance = null
        }
    }
}
