package com.raltetix.mobizen.database.entity.ad

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The sortSeq of the ad last shown at a location, so the next pick rotates past it. */
@Entity
data class AdLocationIndexEntity(
    @PrimaryKey val locationType: String,
    val index: Int
)
