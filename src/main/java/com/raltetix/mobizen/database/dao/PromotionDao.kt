/*
 * Room queries over promotion rows: the promotions currently due for display (optionally only the
 * forced ones), plus lookup by id, deletion by id, clearing the table and bulk insert that
 * replaces conflicting rows.
 */
package com.raltetix.mobizen.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.raltetix.mobizen.database.entity.PromotionEntity

@Dao
interface PromotionDao {
    // display start가 now 비교 보다 작다.
    // display expire가 now 비교 보다 크다.
    // next display time을 넘겼다.
    @Query("SELECT * FROM promotionEntity\n" +
            "        WHERE displayDateMs <= :currentTimeMills \n" +
            "        AND expireDateMs >= :currentTimeMills \n" +
            "        AND nextDisplayTime <= :currentTimeMills ")
    /**
     * Returns rows whose display window contains the given time and whose next display time has
     * passed. Every bound is inclusive, so a row whose displayDateMs equals the time is included.
     * The default value reads the clock when the method is called.
     */
    fun getDatas(currentTimeMills: Long = System.currentTimeMillis()): MutableList<PromotionEntity>

    @Query("SELECT * FROM promotionEntity \n" +
            "        WHERE displayDateMs <= :currentTimeMills \n" +
            "        AND expireDateMs >= :currentTimeMills \n" +
            "        AND nextDisplayTime <= :currentTimeMills \n" +
            "        AND forceShow = 1")
    /**
     * Uses the same window as getDatas, narrowed to rows whose forceShow column equals 1.
     */
    fun getForceShowDatas(currentTimeMills: Long = System.currentTimeMillis()): MutableList<PromotionEntity>

    @Query("SELECT * FROM promotionEntity WHERE id = :id LIMIT 1")
    fun getData(id: String): PromotionEntity

    @Query("SELECT * FROM promotionEntity")
    fun getAllData(): MutableList<PromotionEntity>

    @Query("DELETE FROM promotionEntity WHERE id = :id")
    fun delete(id: String)

    @Query("DELETE FROM promotionEntity")
    fun clear()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg promotionEntity: PromotionEntity)
}
