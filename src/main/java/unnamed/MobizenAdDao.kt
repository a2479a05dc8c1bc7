/*
 * Stores, loads and picks ads in a Room database, combining the DAO interfaces for the per-format
 * form tables, image resources and per-location index into one abstract DAO. An ad row is saved
 * first and then a form row tied to it by mobizenAdId; reads reverse this, loading the form by
 * formType and then attaching cached image rows found by URL. The pick methods run every candidate
 * through selectAd, which keeps only ads whose images are cached and that are showable, and then
 * rotates through them using the index stored for each locationType. Forms must be loaded before
 * bindImageRes, hasImage or releaseImages run, since those read the form fields with !!.
 */
package unnamed

import android.content.Context
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.raltetix.mobizen.database.entity.ad.AdImageResEntity
import com.raltetix.mobizen.database.entity.ad.AdLocationIndexEntity
import com.raltetix.mobizen.database.entity.ad.MobizenAdEntity
import com.raltetix.mobizen.database.entity.ad.ServerImgData

@Dao
abstract class MobizenAdDao :
    GeneralFormDao,
    GeneralFormBDao,
    GeneralFormCDao,
    BannerFormADao,
    BannerFormBDao,
    AnimationFormDao,
    YoutubeFormDao,
    AdImageResDao,
    AdLocationIndexDao {

    private fun initHook() {}

    /**
     * The ad row is written with REPLACE before bindFormAd, and both run in one transaction, so a
     * failing form insert rolls back the ad row as well; the form matching formType must be set on
     * the entity or the !! throws.
     */
    @Transaction
    open fun saveAd(mobizenAdEntity: MobizenAdEntity) {
        insertAds(mobizenAdEntity)
        bindFormAd(mobizenAdEntity)
    }

    /**
     * Records this ad's sortSeq as the index for its locationType, which isAfterLocationIndex
     * later compares against; a null ad is ignored and a null locationType throws.
     */
    fun saveLocationIndex(mobizenAdEntity: MobizenAdEntity?) {
        if (mobizenAdEntity == null) return
        insert(
            AdLocationIndexEntity(mobizenAdEntity.locationType!!, mobizenAdEntity.sortSeq)
        )
    }

    /**
     * mobizenAdEntity에 대한 폼을 받아서 폼 데이터 저장
     * mobizenAd 폼 타입에 따라 등록하는 폼 테이블이 달라짐
     */
    private fun bindFormAd(mobizenAdEntity: MobizenAdEntity) {
        // Each branch copies the ad id into the form's mobizenAdId so loadForm can find it again;
        // a formType outside these seven saves no form row.
        when (mobizenAdEntity.formType) {
            "GENERAL_A" -> {
                mobizenAdEntity.generalAForm!!.also {
                    it.mobizenAdId = mobizenAdEntity.id
                    insertOrReplace(it)
                }
            }
            "GENERAL_B" -> {
                mobizenAdEntity.generalBForm!!.also {
                    it.mobizenAdId = mobizenAdEntity.id
                    insert(it)
                }
            }
            "GENERAL_C" -> {
                mobizenAdEntity.generalCForm!!.also {
                    it.mobizenAdId = mobizenAdEntity.id
                    insert(it)
                }
            }
            "BANNER_A" -> {
                mobizenAdEntity.bannerAForm!!.also {
                    it.mobizenAdId = mobizenAdEntity.id
                    insert(it)
                }
            }
            "BANNER_B" -> {
                mobizenAdEntity.bannerBForm!!.also {
                    it.mobizenAdId = mobizenAdEntity.id
                    insert(it)
                }
            }
            "YOUTUBE_A" -> {
                mobizenAdEntity.youtubeAForm!!.also {
                    it.mobizenAdId = mobizenAdEntity.id
                    insert(it)
                }
            }
            "ANIMATION_A" -> {
                mobizenAdEntity.animationAForm!!.also {
                    it.mobizenAdId = mobizenAdEntity.id
                    insert(it)
                }
            }
        }
    }

    /**
     * Unlike selectAd, this returns every active ad without checking for cached images, so a form
     * whose image is not cached gets a null imageRes.
     */
    @Transaction
    open fun getLocationAds(locationType: String): List<MobizenAdEntity> {
        // The active window is inclusive at both ends: with displayDateMs 1000 and expireDateMs
        // 2000, the ad is returned for any current time from 1000 to 2000.
        return findActiveByLocation(locationType, System.currentTimeMillis())
            .map {
                loadForm(it)
                bindImageRes(it)
                it
            }
    }

    @Transaction
    open fun getForceShowLocationAds(locationType: String): List<MobizenAdEntity> {
        return findForceShowByLocation(locationType, System.currentTimeMillis())
            .map {
                loadForm(it)
                bindImageRes(it)
                it
            }
    }

    /**
     * Ad types are not filtered here, and findActiveByLocation has no ORDER BY, so the list is
     * sorted in code to keep the rotation in selectValidAd in sortSeq order.
     */
    @Transaction
    open fun pickAdByLocation(context: Context, locationType: String): MobizenAdEntity? {
        // Candidates are limited to their display period and ordered by sortSeq.
        return selectAd(
            findActiveByLocation(locationType, System.currentTimeMillis()).sortedBy { it.sortSeq },
            context
        )
    }

    @Transaction
    open fun pickAd(
        context: Context,
        locationType: String,
        targetAdTypes: Array<String>
    ): MobizenAdEntity? {
        // The type-filtered queries already sort by sortSeq and take the current time as their
        // default diffTime.
        return selectAd(findByLocationAndTypes(locationType, targetAdTypes), context)
    }

    @Transaction
    open fun pickCategoryAd(
        context: Context,
        locationType: String,
        divisionCategory: String,
        targetAdTypes: Array<String>
    ): MobizenAdEntity? {
        return selectAd(
            findCategoryByTypes(locationType, divisionCategory, targetAdTypes),
            context
        )
    }

    @Transaction
    open fun pickAdByForm(
        context: Context,
        formType: String,
        targetAdTypes: Array<String>
    ): MobizenAdEntity? {
        return selectAd(findByFormTypeAndTypes(formType, targetAdTypes), context)
    }

    @Transaction
    open fun pickForceShowAdByForm(
        context: Context,
        formType: String,
        targetAdTypes: Array<String>
    ): MobizenAdEntity? {
        return selectAd(findForceShowByFormTypeAndTypes(formType, targetAdTypes), context)
    }

    @Transaction
    open fun pickForceShowAd(
        context: Context,
        locationType: String,
        targetAdTypes: Array<String>
    ): MobizenAdEntity? {
        return selectAd(
            findForceShowByLocationAndTypes(locationType, targetAdTypes),
            context
        )
    }

    @Transaction
    open fun pickCategoryForceShowAd(
        context: Context,
        locationType: String,
        divisionCategory: String,
        targetAdTypes: Array<String>
    ): MobizenAdEntity? {
        return selectAd(
            findCategoryForceShowByTypes(locationType, divisionCategory, targetAdTypes),
            context
        )
    }

    /**
     * 폼에 이미지가 있고 노출 가능한 모비젠 광고 중 하나를 선택
     */
    private fun selectAd(
        adEntityList: List<MobizenAdEntity>,
        context: Context
    ): MobizenAdEntity? {
        return adEntityList
            .asSequence()
            .map {
                loadForm(it)
                it
            }.filter {
                hasImage(it)
            }.map {
                bindImageRes(it)
                it
            }.filter {
                isShowable(context, it)
            }
            .toList()
            .takeIf {
                it.isNotEmpty()
            }
            ?.let {
                selectValidAd(it)
            }
    }

    /**
     * 해당 위치에 저장된 인덱스보다 sortSeq가 큰 첫 광고를 선택
     * 없으면 위치 인덱스를 -1로 초기화하고 첫 광고를 사용한다.
     */
    private fun selectValidAd(it: List<MobizenAdEntity>): MobizenAdEntity {
        return it.firstOrNull {
            isAfterLocationIndex(it)
        } ?: run {
            // The list is never empty here, since selectAd passes only non-empty lists.
            val mobizenAdEntity = it[0]
            insert(
                AdLocationIndexEntity(
                    mobizenAdEntity.locationType!!,
                    -1
                )
            )
            mobizenAdEntity
        }
    }

    /**
     * 광고의 sortSeq가 해당 위치(locationType)에 저장된 인덱스보다 큰지 확인
     * 저장된 인덱스가 없으면 -1로 본다.
     */
    private fun isAfterLocationIndex(mobizenAdEntity: MobizenAdEntity): Boolean {
        val maxIndex =
            findLocationIndex(mobizenAdEntity.locationType!!)?.index ?: -1
        return mobizenAdEntity.sortSeq > maxIndex
    }

    /**
     * 타입 폼의 image가 존재하는지
     */
    private fun hasImage(it: MobizenAdEntity): Boolean {
        // This only checks that a cached image row exists for each URL, not that its resource is
        // set; the form and its URL must be present, or the !! throws.
        return when (it.formType) {
            "GENERAL_A" -> {
                hasImageRes(it.generalAForm!!.imageUrl!!)
            }
            "GENERAL_B" -> {
                hasImageRes(it.generalBForm!!.imageUrl!!)
            }
            "GENERAL_C" -> {
                hasImageRes(it.generalCForm!!.imageUrl!!)
            }
            "YOUTUBE_A" -> {
                hasImageRes(it.youtubeAForm!!.imageUrl!!)
            }
            "BANNER_A" -> {
                hasImageRes(it.bannerAForm!!.imageUrl!!)
            }
            "BANNER_B" -> {
                hasImageRes(it.bannerBForm!!.imageUrl!!)
            }
            "ANIMATION_A" -> {
                // An animation ad needs both its icon and every frame image cached.
                hasImageRes(it.animationAForm!!.iconUrl!!) && hasAllImageRes(it.animationAForm!!.images)
            }
            else -> {
                false
            }
        }
    }

    private fun hasImageRes(imgUrl: String): Boolean {
        return findImageRes(imgUrl) != null
    }

    private fun hasAllImageRes(imgDatas: List<ServerImgData>?): Boolean {
        // A null list counts as having all images, and so does an empty one, because all returns
        // true for no elements.
        return if (imgDatas == null) {
            true
        } else {
            imgDatas.all {
                findImageRes(it.link) != null
            }
        }
    }

    /**
     * 폼타입별로 이미지 리소스를 폼에 연결
     */
    private fun bindImageRes(it: MobizenAdEntity) {
        // Each branch looks up the cached image row by the form's URL; a null URL or an uncached
        // image leaves imageRes null.
        when (it.formType) {
            "GENERAL_A" -> {
                it.generalAForm!!.also { form ->
                    form.imageRes = form.imageUrl?.let { url ->
                        findImageRes(url)
                    }
                }
            }
            "GENERAL_B" -> {
                it.generalBForm!!.also { form ->
                    form.imageRes = form.imageUrl?.let { url ->
                        findImageRes(url)
                    }
                }
            }
            "GENERAL_C" -> {
                it.generalCForm!!.also { form ->
                    form.imageRes = form.imageUrl?.let { url ->
                        findImageRes(url)
                    }
                }
            }
            "YOUTUBE_A" -> {
                it.youtubeAForm!!.also { form ->
                    form.imageRes = form.imageUrl?.let { url ->
                        findImageRes(url)
                    }
                }
            }
            "BANNER_A" -> {
                it.bannerAForm!!.also { form ->
                    form.imageRes = form.imageUrl?.let { url ->
                        findImageRes(url)
                    }
                }
            }
            "BANNER_B" -> {
                it.bannerBForm!!.also { form ->
                    form.imageRes = form.imageUrl?.let { url ->
                        findImageRes(url)
                    }
                }
            }
            "ANIMATION_A" -> {
                // Unlike the other branches, a missing animation form is skipped here instead of
                // throwing.
                it.animationAForm?.also { form ->
                    form.iconRes = form.iconUrl?.let { url ->
                        findImageRes(url)
                    }
                    val animationAImages = mutableListOf<AdImageResEntity>()
                    // Frames whose cached row is missing or has a null resource are left out, so
                    // the count check below can detect them.
                    form.images?.forEach { data ->
                        findImageRes(data.link)?.let { imageRes ->
                            if (imageRes.resource != null) {
                                animationAImages.add(imageRes)
                            }
                        }
                    }
                    // 모든 이미지의 리소스가 있을 때만 연결한다.
                    form.imagesRes = if (form.images?.size == animationAImages.size) {
                        animationAImages
                    } else {
                        return@also
                    }
                }
            }
        }
    }

    /**
     * form 로딩
     */
    private fun loadForm(it: MobizenAdEntity) {
        // Forms are looked up by the ad id that bindFormAd stored in mobizenAdId; an unknown
        // formType loads nothing, and a form with no row becomes null.
        when (it.formType) {
            "GENERAL_A" -> {
                it.generalAForm = findGeneralAByMobizenAdId(it.id)
            }
            "GENERAL_B" -> {
                it.generalBForm = findGeneralBByMobizenAdId(it.id)
            }
            "GENERAL_C" -> {
                it.generalCForm = findGeneralCByMobizenAdId(it.id)
            }
            "BANNER_A" -> {
                it.bannerAForm = findBannerAByMobizenAdId(it.id)
            }
            "BANNER_B" -> {
                it.bannerBForm = findBannerBByMobizenAdId(it.id)
            }
            "YOUTUBE_A" -> {
                it.youtubeAForm = findByMobizenAdId(it.id)
            }
            "ANIMATION_A" -> {
                it.animationAForm = findAnimationAByMobizenAdId(it.id)
            }
        }
    }

    private fun isShowable(context: Context, mobizenAdEntity: MobizenAdEntity): Boolean {
        // Only a GAMEINSTALL ad without fixedSort is hidden, and only when
        // ContextLabel.isInstalled reports its package as installed; every other ad is showable.
        if ("GAMEINSTALL" == mobizenAdEntity.advertisingType && !mobizenAdEntity.fixedSort) {
            return !(ContextLabel.isInstalled(
                context,
                mobizenAdEntity.packageName
            ))
        }
        return true
    }

    /**
     * 주어진 id의 광고와 폼, 이미지 리소스를 삭제한다.
     */
    fun refreshByIds(vararg ids: String?) {
        // Null ids and ids with no stored ad are skipped. The form is loaded and the images bound
        // first, because releaseImages deletes only the image rows that bindImageRes attached.
        for (id in ids) {
            if (id == null) continue
            findById(id)?.run {
                loadForm(this)
                bindImageRes(this)
                releaseImages(this)
                deleteAd(this)
            }
        }
    }

    /**
     * 폼과 이미지 리소스 삭제
     */
    private fun releaseImages(it: MobizenAdEntity) {
        // Each branch deletes the form row and then the image rows bound to it; the form must have
        // been loaded, or the !! throws.
        when (it.formType) {
            "GENERAL_A" -> {
                it.generalAForm!!.also { form ->
                    delete(form)
                    form.imageRes?.let { imageRes ->
                        delete(imageRes)
                    }
                }
            }
            "GENERAL_B" -> {
                it.generalBForm!!.also { form ->
                    delete(form)
                    form.imageRes?.let { imageRes ->
                        delete(imageRes)
                    }
                }
            }
            "GENERAL_C" -> {
                it.generalCForm!!.also { form ->
                    delete(form)
                    form.imageRes?.let { imageRes ->
                        delete(imageRes)
                    }
                }
            }
            "YOUTUBE_A" -> {
                it.youtubeAForm!!.also { form ->
                    delete(form)
                    form.imageRes?.let { imageRes ->
                        delete(imageRes)
                    }
                }
            }
            "BANNER_A" -> {
                it.bannerAForm!!.also { form ->
                    delete(form)
                    form.imageRes?.let { imageRes ->
                        delete(imageRes)
                    }
                }
            }
            "BANNER_B" -> {
                it.bannerBForm!!.also { form ->
                    delete(form)
                    form.imageRes?.let { imageRes ->
                        delete(imageRes)
                    }
                }
            }

            "ANIMATION_A" -> {
                it.animationAForm!!.also { form ->
                    delete(form)
                    form.iconRes?.let { imageRes ->
                        delete(imageRes)
                    }

                    // imagesRes is set only when every frame had a resource, so frame rows are
                    // deleted only in that case.
                    form.imagesRes?.let { imageRes ->
                        delete(imageRes)
                    }
                }
            }
        }
    }

    @Query("SELECT * FROM mobizenadentity WHERE id = :id LIMIT 1")
    abstract fun findById(id: String): MobizenAdEntity?

    @Delete
    abstract fun deleteAd(it: MobizenAdEntity)

    @Query("SELECT * FROM mobizenadentity")
    abstract fun findAll(): MutableList<MobizenAdEntity>

    @Query("DELETE FROM mobizenadentity")
    abstract fun deleteAllAds()

    /**
     * No ORDER BY here, so callers that need sortSeq order must sort the result themselves, as
     * pickAdByLocation does.
     */
    @Query("SELECT * FROM mobizenadentity WHERE locationType = :locationType AND displayDateMs <= :diffTime AND expireDateMs >= :diffTime")
    abstract fun findActiveByLocation(locationType: String, diffTime: Long): MutableList<MobizenAdEntity>

    @Query("SELECT * FROM mobizenadentity WHERE locationType = :locationType AND displayDateMs <= :diffTime AND expireDateMs >= :diffTime AND forceShow = 1")
    abstract fun findForceShowByLocation(locationType: String, diffTime: Long): MutableList<MobizenAdEntity>

    /**
     * diffTime defaults to the current time when the call is made, so callers can leave it out.
     */
    @Query("SELECT * FROM mobizenadentity WHERE locationType = :locationType AND divisionCategory = :divisionCategory AND advertisingType IN (:targetAdTypes) AND displayDateMs <= :diffTime AND expireDateMs >= :diffTime ORDER BY sortSeq")
    abstract fun findCategoryByTypes(
        locationType: String,
        divisionCategory: String,
        targetAdTypes: Array<String>,
        diffTime: Long = System.currentTimeMillis()
    ): MutableList<MobizenAdEntity>

    @Query("SELECT * FROM mobizenadentity WHERE locationType = :locationType AND divisionCategory = :divisionCategory AND advertisingType IN (:targetAdTypes) AND displayDateMs <= :diffTime AND expireDateMs >= :diffTime AND forceShow = 1 ORDER BY sortSeq")
    abstract fun findCategoryForceShowByTypes(
        locationType: String,
        divisionCategory: String,
        targetAdTypes: Array<String>,
        diffTime: Long = System.currentTimeMillis()
    ): MutableList<MobizenAdEntity>

    @Query("SELECT * FROM mobizenadentity WHERE locationType = :locationType")
    abstract fun findByLocation(locationType: String): MutableList<MobizenAdEntity>

    @Query("SELECT * FROM mobizenadentity WHERE locationType = :locationType AND advertisingType IN (:targetAdTypes) AND displayDateMs <= :diffTime AND expireDateMs >= :diffTime ORDER BY sortSeq")
    abstract fun findByLocationAndTypes(
        locationType: String,
        targetAdTypes: Array<String>,
        diffTime: Long = System.currentTimeMillis()
    ): MutableList<MobizenAdEntity>

    @Query("SELECT * FROM mobizenadentity WHERE locationType = :locationType AND advertisingType IN (:targetAdTypes) AND displayDateMs <= :diffTime AND expireDateMs >= :diffTime AND forceShow = 1 ORDER BY sortSeq")
    abstract fun findForceShowByLocationAndTypes(
        locationType: String,
        targetAdTypes: Array<String>,
        diffTime: Long = System.currentTimeMillis()
    ): MutableList<MobizenAdEntity>

    @Query("SELECT * FROM mobizenadentity WHERE formType = :formType AND advertisingType IN (:targetAdTypes) AND displayDateMs <= :diffTime AND expireDateMs >= :diffTime ORDER BY sortSeq")
    abstract fun findByFormTypeAndTypes(
        formType: String,
        targetAdTypes: Array<String>,
        diffTime: Long = System.currentTimeMillis()
    ): MutableList<MobizenAdEntity>

    @Query("SELECT * FROM mobizenadentity WHERE formType = :formType AND advertisingType IN (:targetAdTypes) AND displayDateMs <= :diffTime AND expireDateMs >= :diffTime AND forceShow = 1 ORDER BY sortSeq")
    abstract fun findForceShowByFormTypeAndTypes(
        formType: String,
        targetAdTypes: Array<String>,
        diffTime: Long = System.currentTimeMillis()
    ): MutableList<MobizenAdEntity>

    /**
     * Forms are loaded but image resources are not bound, so image fields on the returned forms
     * are not set by this call.
     */
    @Transaction
    open fun getAllAds(): List<MobizenAdEntity> {
        return findAll().map {
            loadForm(it)
            it
        }
    }

    /**
     * Image rows, then form rows, then ad rows are deleted in one transaction, so an error partway
     * through leaves all three tables unchanged.
     */
    @Transaction
    open fun resetAll() {
        deleteAllImageRes()
        refreshAllData()
        deleteAllAds()
    }

    private fun refreshAllData() {
        deleteAllGeneralA()
        deleteAllGeneralB()
        deleteAllGeneralC()
        deleteAllBannerA()
        deleteAllBannerB()
        deleteAllYoutubeA()
        deleteAllAnimationA()
    }

    @Transaction
    open fun getAdById(id: String): MobizenAdEntity? {
        return findById(id)?.let {
            loadForm(it)
            bindImageRes(it)
            it
        }
    }

    /**
     * The stored row is read, flagged and written back through insertAds, whose REPLACE strategy
     * overwrites the row with the same key; a null or unknown id does nothing.
     */
    fun markConsumed(adId: String?) {
        if (adId == null) return

        findById(adId)?.let {
            it.isConsumed = true
            insertAds(it)
        }
    }

    /**
     * REPLACE makes this both the first insert in saveAd and the update used by markConsumed.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAds(vararg mobizenAds: MobizenAdEntity)
}
