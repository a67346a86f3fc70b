/*
 * Saves appointments, replacing any with the same id, fetches one by id or null when absent, and
 * deletes a batch of ids in one statement.
 */
package com.jallaza.email.data.model.ews

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AppointmentDao{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAppointment(appointment: Appointment)

    @Query("SELECT * FROM Appointment WHERE appointmentID = :id Limit 1")
    fun getAppointmentById(id :String): Appointment?

    @Query("DELETE FROM Appointment WHERE appointmentId in (:ids)")
    fun deleteAppointmentByIds(ids:List<String>)
}
