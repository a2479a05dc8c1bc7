/*
 * A banner form with image, link, bgColor, width and height, one row per ad id.
 */
package com.raltetix.mobizen.database.entity.ad

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
data class BannerFormB(
    @PrimaryKey var mobizenAdId: String,
    val imageUrl: String?,
    val linkUrl: String?,
    val bgColor: String?,
    val width: Int,
    val height: Int
) {
    /**
     * Not a column; it is null in rows that Room reads.
     */
    @Ignore var imageRes: AdImageResEntity? = null
}
