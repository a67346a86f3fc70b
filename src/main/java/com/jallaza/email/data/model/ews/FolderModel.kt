/*
 * Holds one mail folder's identity, unread and total counts, sync bookkeeping values and an
 * optional list of nested child folders. Equality and hashing use only id, so two instances with
 * the same id match in sets and maps even when their other fields differ. The display-name getter
 * can replace the stored name with a localized one, using resources from the app's current top
 * activity. Parcelling carries only a presence marker, so a folder read back from a parcel has
 * default field values.
 */
package com.jallaza.email.data.model.ews

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable

import com.jallaza.email.R
import com.peldetor.common.AppManager

class FolderModel() : Parcelable {

    var id: String = ""

    constructor(id: String) : this() {
        this.id = id
    }

    var wellKnownFolderName: String? = null
    /**
     * Each read goes through AppManager's top activity to get resources, so a top activity must
     * exist whenever this property is read.
     */
    var displayName: String? = null
        get() {
            val app =
                AppManager.getInstance()
            val context: Activity =
                    app.topActivity
            val resources = context.resources
            // Only top-level folders of types 1 to 5 get a resource string. For example, level 1
            // with type 3 returns the sent-folder string, while level 2 with type 3, or level 1
            // with type 7, returns the stored field.
            if (level == 1) {
                return when (folderType) {
                    1 -> resources.getString(R.string.geely_inbox)
                    2 -> resources.getString(R.string.geely_draft)
                    3 -> resources.getString(R.string.geely_sent)
                    4 -> resources.getString(R.string.geely_deleted)
                    5 -> resources.getString(R.string.geely_junk)
                    else -> field
                }
            }
            return field
        }
    var unreadCount: Int = 0
    var folderType: Int = 0
    var childFolderModels: MutableList<FolderModel>? = null
    var lastSearchMessageNum:Long=0
    var identifier:Long=0

    var uidValidity:Long=0

    var totalCount:Int=0

    /**
     * The display-name getter compares this value with 1 to decide whether to localize.
     */
    var level:Int=0


    override fun equals(other: Any?): Boolean {
        if (other !is FolderModel) {
            return false
        } else {
            return id == other.id
        }
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }


    companion object {
        const val COLUMN_UNREAD_NUM = "COLUMN_UNREAD_NUM"

        const val COLUMN_NAME = "name"

        const val COLUMN_FULL_NAME = "fullName"

        const val COLUMN_UID_VALIDITY = "uidValidity"

        const val COLUMN_LAST_SEARCH_NUM = "lastSearchMessageNum"

        const val COLUMN_LEVEL = "level"
        @JvmField
        val CREATOR = object : Parcelable.Creator<FolderModel> {
            override fun createFromParcel(parcel: Parcel): FolderModel? {
                // Reads back the marker written by writeToParcel. A non-zero marker gives a fresh
                // default FolderModel, with an empty id and zero counts.
                return if (parcel.readInt() != 0) FolderModel() else null
            }

            override fun newArray(size: Int): Array<FolderModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the marker 1 is written. No id, name or count goes into the parcel.
        dest?.writeInt(1)
    }

}
