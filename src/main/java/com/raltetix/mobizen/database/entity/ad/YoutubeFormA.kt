/*
 * An ad form with an image, videoUrl, videoId and title, one row per ad id.
 */
package com.raltetix.mobizen.database.entity.ad

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
data class YoutubeFormA(
    @PrimaryKey var mobizenAdId: String,
    val imageUrl: String?,
    val videoUrl: String?,
    val videoId: String?,
    val title: String?
) {
    /**
     * Not a column; it is null in rows that Room reads.
     */
    @Ignore var imageRes: AdImageResEntity? = null
}
