/*
 * Declares the Room schema: thirteen entity tables at version 2, the converters for column types
 * Room cannot store directly, and one DAO getter for each data area. Room generates the
 * implementation class.
 */
package com.raltetix.mobizen.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.raltetix.mobizen.database.dao.AppInstallDao
import com.raltetix.mobizen.database.dao.ExternalStorageMediaDao
import com.raltetix.mobizen.database.dao.PromotionDao
import com.raltetix.mobizen.database.entity.AppInstallEntity
import com.raltetix.mobizen.database.entity.ExternalStorageMediaEntity
import com.raltetix.mobizen.database.entity.PromotionEntity
import com.raltetix.mobizen.database.entity.ad.AdImageResEntity
import com.raltetix.mobizen.database.entity.ad.AdLocationIndexEntity
import com.raltetix.mobizen.database.entity.ad.AnimationFormA
import com.raltetix.mobizen.database.entity.ad.BannerFormA
import com.raltetix.mobizen.database.entity.ad.BannerFormB
import com.raltetix.mobizen.database.entity.ad.Converters
import com.raltetix.mobizen.database.entity.ad.GeneralFormA
import com.raltetix.mobizen.database.entity.ad.GeneralFormB
import com.raltetix.mobizen.database.entity.ad.GeneralFormC
import com.raltetix.mobizen.database.entity.ad.MobizenAdEntity
import com.raltetix.mobizen.database.entity.ad.YoutubeFormA
import unnamed.MobizenAdDao

/** The Room database; AppDatabase_Impl is its implementation. */
@Database(
    entities = [
        ExternalStorageMediaEntity::class, AppInstallEntity::class, PromotionEntity::class,
        MobizenAdEntity::class, AnimationFormA::class, BannerFormA::class, BannerFormB::class,
        GeneralFormA::class, GeneralFormB::class, GeneralFormC::class, YoutubeFormA::class,
        AdImageResEntity::class, AdLocationIndexEntity::class
    ],
    version = 2
)
/**
 * Registered on the database, so these converters apply to every entity and DAO, such as the List
 * of ServerImgData column in AnimationFormA.
 */
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room implements each getter, and the DAO it returns works on this database's tables.
     */
    abstract fun externalStorageMediaDao(): ExternalStorageMediaDao
    abstract fun appInstallDao(): AppInstallDao
    abstract fun promotionDao(): PromotionDao
    abstract fun mobizenAdDao(): MobizenAdDao
}
