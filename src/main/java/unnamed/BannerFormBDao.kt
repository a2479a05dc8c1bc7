/*
 * Room access to the bannerformb table: insert with replace, delete by entity, a lookup by id, and
 * clearing the whole table.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.raltetix.mobizen.database.entity.ad.BannerFormB

@Dao
interface BannerFormBDao {
    /**
     * With REPLACE, an insert whose primary key already exists overwrites that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(formData: BannerFormB)

    @Delete
    fun delete(formData: BannerFormB)

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM bannerformb WHERE mobizenAdId = :mobizenAdId")
    fun findBannerBByMobizenAdId(mobizenAdId: String): BannerFormB?

    @Query("DELETE FROM bannerformb")
    fun deleteAllBannerB()
}
