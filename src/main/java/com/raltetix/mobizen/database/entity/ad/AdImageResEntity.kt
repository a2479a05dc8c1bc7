package com.raltetix.mobizen.database.entity.ad

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The downloaded bytes of one ad image, keyed by its URL. */
@Entity
data class AdImageResEntity(
    @PrimaryKey val url: String,
    val resource: ByteArray?
)
