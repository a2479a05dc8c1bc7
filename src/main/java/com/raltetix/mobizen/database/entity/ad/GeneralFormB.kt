/*
 * An ad form with image, link, title and content, one row per ad id.
 */
package com.raltetix.mobizen.database.entity.ad

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
data class GeneralFormB(
    @PrimaryKey var mobizenAdId: String,
    val imageUrl: String?,
    val linkUrl: String?,
    val title: String?,
    val content: String?
) {
    /**
     * Not a column; it is null in rows that Room reads.
     */
    @Ignore var imageRes: AdImageResEntity? = null
}
