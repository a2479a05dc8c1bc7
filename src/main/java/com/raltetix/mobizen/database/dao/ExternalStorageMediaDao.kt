/*
 * Adds two reads of the ExternalStorageMedia table to what BaseDao declares.
 */
package com.raltetix.mobizen.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.raltetix.mobizen.database.entity.ExternalStorageMediaEntity

@Dao
interface ExternalStorageMediaDao : BaseDao<ExternalStorageMediaEntity> {
    /**
     * Rows come in no set order; an empty table gives an empty list.
     */
    @Query("SELECT * FROM ExternalStorageMedia")
    fun selectAll(): List<ExternalStorageMediaEntity>

    /**
     * Null when no row has this id.
     */
    @Query("SELECT * FROM ExternalStorageMedia WHERE id = :id")
    fun selectById(id: Int): ExternalStorageMediaEntity?
}
