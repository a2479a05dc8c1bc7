package com.raltetix.mobizen.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A media file on secondary storage, cached with its thumbnail (ExternalMediaScanner). Dates are
 * in seconds.
 */
@Entity(tableName = "ExternalStorageMedia")
data class ExternalStorageMediaEntity(
    @PrimaryKey val id: Int,
    val path: String,
    val mimetype: String,
    val title: String,
    val size: Long,
    var date_added: Long,
    var date_modify: Long,
    val width: Int,
    val height: Int,
    val latitude: Long,
    val longitud: Long,
    val duration: Int,
    val bookmark: Int,
    val orientation: Short,
    val group: String,
    val thumbnailImage: ByteArray
)
