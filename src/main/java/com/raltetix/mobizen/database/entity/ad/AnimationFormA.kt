/*
 * An animation ad form with text, icon, link, locationIndex and a list of images, stored under the
 * ad's id.
 */
package com.raltetix.mobizen.database.entity.ad

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
data class AnimationFormA(
    @PrimaryKey var mobizenAdId: String,
    val text: String?,
    val iconUrl: String?,
    val linkUrl: String?,
    val locationIndex: Int,
    val images: List<ServerImgData>?
) {
    /**
     * Not columns, so both stay null in rows that Room reads.
     */
    @Ignore var iconRes: AdImageResEntity? = null
    @Ignore var imagesRes: List<AdImageResEntity>? = null
}
