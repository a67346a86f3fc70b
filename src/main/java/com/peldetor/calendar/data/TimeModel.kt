/*
 * Carries a start and end time, each also split into hour and minute fields, and implements
 * Parcelable so it can be passed in an Intent or Bundle.
 */
package com.peldetor.calendar.data

import android.os.Parcel
import android.os.Parcelable

class TimeModel() : Parcelable {
    var startTime: Long = 0
    var endTime: Long = 0
    var startHour: Long = 0
    var startMin: Long = 0

    var endHour: Long = 0
    var endMin: Long = 0

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the six longs in a fixed order; the Parcel constructor must read them back in exactly
     * this order, or values land in the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.startTime)
        dest.writeLong(this.endTime)
        dest.writeLong(this.startHour)
        dest.writeLong(this.startMin)
        dest.writeLong(this.endHour)
        dest.writeLong(this.endMin)
    }

    protected constructor(parcel: Parcel) : this() {
        this.startTime = parcel.readLong()
        this.endTime = parcel.readLong()
        this.startHour = parcel.readLong()
        this.startMin = parcel.readLong()
        this.endHour = parcel.readLong()
        this.endMin = parcel.readLong()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeModel> =
            object : Parcelable.Creator<TimeModel> {
                override fun createFromParcel(source: Parcel): TimeModel {
                    return TimeModel(source)
                }

                override fun newArray(size: Int): Array<TimeModel?> {
                    return arrayOfNulls<TimeModel>(size)
                }
            }
    }
}
