/*
 * Room access to app install records keyed by package name: fetch one, delete one, and bulk insert
 * where a conflicting row is replaced.
 */
package com.raltetix.mobizen.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.raltetix.mobizen.database.entity.AppInstallEntity

@Dao
interface AppInstallDao {
    @Query("SELECT * FROM appInstallEntity WHERE packageName = :packageName")
    fun get(packageName: String): AppInstallEntity

    @Query("DELETE FROM appInstallEntity WHERE packageName = :packageName")
    fun delete(packageName: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg appInstallData: AppInstallEntity)
}
