package com.raltetix.mobizen.database

import androidx.room.Room
import com.raltetix.mobizen.database.dao.AppInstallDao
import com.raltetix.mobizen.database.dao.ExternalStorageMediaDao
import com.raltetix.mobizen.database.dao.PromotionDao
import com.raltetix.mobizen.ui.widget.rec.controller.RecordApplication
import unnamed.MobizenAdDao

/**
 * The app's one Room database, opened on first use with the application context. Callers query
 * from the main thread too (DFPPromotionActivity, the media lists), so that is allowed.
 */
object MobizenDB {
    const val DATABASE_NAME = "app_database.db"

    private val database: AppDatabase by lazy {
        Room.databaseBuilder(RecordApplication.getInstance(), AppDatabase::class.java, DATABASE_NAME)
            .allowMainThreadQueries()
            .build()
    }

    fun getExternalStorageMediaDao(): ExternalStorageMediaDao = database.externalStorageMediaDao()

    fun getAppInstallDao(): AppInstallDao = database.appInstallDao()

    fun getPromotionDao(): PromotionDao = database.promotionDao()

    fun getMobizenAdDao(): MobizenAdDao = database.mobizenAdDao()
}
