package com.raltetix.mobizen.database.entity.ad

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * A house ad from the server. Its form lives in the form table named by formType, keyed by the
 * ad's id; the form fields here are filled on load and not stored in this table.
 */
@Entity
data class MobizenAdEntity(
    @PrimaryKey val id: String,
    val advertisingType: String?,
    val formType: String?,
    val locationType: String?,
    val divisionCategory: String?,
    val packageName: String?,
    val adAppId: String?,
    val dfpUnitId: String?,
    val adStandardId: String?,
    val dfpTemplateId: String?,
    val dfpType: String?,
    val adType: String?,
    val startDt: String?,
    val endDt: String?,
    val sortSeq: Int,
    val fixedSort: Boolean,
    val updatedDate: Long,
    var displayDateMs: Long,
    var expireDateMs: Long,
    val forceShow: Boolean,
    var isConsumed: Boolean
) {
    @Ignore var generalAForm: GeneralFormA? = null
    @Ignore var generalBForm: GeneralFormB? = null
    @Ignore var generalCForm: GeneralFormC? = null
    @Ignore var bannerAForm: BannerFormA? = null
    @Ignore var bannerBForm: BannerFormB? = null
    @Ignore var youtubeAForm: YoutubeFormA? = null
    @Ignore var animationAForm: AnimationFormA? = null
}
