/*
 * Stores and lists account rows; saving an account with an existing userEmail replaces it, and
 * listing puts default accounts first.
 */
package com.jallaza.email.data.model.config

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface EmailAccountDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEmailAccount(emailAccountConfig: EmailAccountConfig): Long

    @Query("SELECT * from EmailAccountConfig ORDER BY isDefault DESC")
    fun getEmailAccount(): List<EmailAccountConfig>
}
