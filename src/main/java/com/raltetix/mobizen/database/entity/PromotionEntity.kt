package com.raltetix.mobizen.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A promotion pop-up; nextDisplayTime holds it back until the next display period.
 */
@Entity
data class PromotionEntity(
    @PrimaryKey val id: String,
    val title: String?,
    val displayterms: Int,
    var nextDisplayTime: Long,
    val insertTimeMs: Long,
    val expireDateMs: Long,
    val displayDateMs: Long,
    val imageUrl: String?,
    val image: ByteArray?,
    val linkUrl: String?,
    val adAppId: String?,
    val packageName: String?,
    val forceShow: Boolean,
    val action: String?,
    val dfpUnitId: String?,
    val dfpTemplateId: String?,
    val userSegment: String?
)
