/*
 * Holds a calendar appointment's id, location, time strings and response code as a Room row that
 * can also be passed between Android components as a Parcelable. The parcel constructor must read
 * fields in exactly the order writeToParcel writes them, and equals and hashCode both cover all
 * six fields.
 */
package com.jallaza.email.data.model.ews

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class Appointment() :Parcelable{

     @NonNull
     @PrimaryKey
     var appointmentId :String=""
     var location:String?=null
     var whenTime:String? = null
     var start:String?=null
     var end:String?=null
     var responseType:Int=0

     /**
      * Reads values in the same order writeToParcel writes them; reordering either side shifts
      * every later field into the wrong property.
      */
     constructor(parcel: Parcel) : this() {
          appointmentId = parcel.readString()
          location = parcel.readString()
          whenTime = parcel.readString()
          start = parcel.readString()
          end = parcel.readString()
          responseType = parcel.readInt()
     }

     /**
      * A null id becomes the text "null" through toString rather than an empty string.
      */
     constructor(appointmentId:String?) : this(){
          this.appointmentId = appointmentId.toString()
     }

     override fun writeToParcel(parcel: Parcel, flags: Int) {
          parcel.writeString(appointmentId)
          parcel.writeString(location)
          parcel.writeString(whenTime)
          parcel.writeString(start)
          parcel.writeString(end)
          parcel.writeInt(responseType)
     }

     override fun describeContents(): Int {
          return 0
     }

     override fun equals(other: Any?): Boolean {
          if (this === other) return true
          if (javaClass != other?.javaClass) return false

          other as Appointment

          if (appointmentId != other.appointmentId) return false
          if (location != other.location) return false
          if (whenTime != other.whenTime) return false
          if (start != other.start) return false
          if (end != other.end) return false
          if (responseType != other.responseType) return false

          return true
     }

     /**
      * Folds each field into the result by multiplying by 31 and adding its hash, with 0 for null,
      * so objects equal under equals get the same hash.
      */
     override fun hashCode(): Int {
          var result = appointmentId.hashCode()
          result = 31 * result + (location?.hashCode() ?: 0)
          result = 31 * result + (whenTime?.hashCode() ?: 0)
          result = 31 * result + (start?.hashCode() ?: 0)
          result = 31 * result + (end?.hashCode() ?: 0)
          result = 31 * result + responseType
          return result
     }

     companion object CREATOR : Parcelable.Creator<Appointment> {
          override fun createFromParcel(parcel: Parcel): Appointment {
               return Appointment(parcel)
          }

          override fun newArray(size: Int): Array<Appointment?> {
               return arrayOfNulls(size)
          }
     }

}
