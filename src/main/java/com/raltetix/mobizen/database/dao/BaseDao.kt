/*
 * Generic Room insert, update and delete for any entity type; inserts replace conflicting rows,
 * while updates abort on conflict.
 */
package com.raltetix.mobizen.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

@Dao
interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(obj: T?)

    @Update(onConflict = OnConflictStrategy.ABORT)
    fun update(obj: T?)

    @Delete
    fun delete(obj: T?)
}
