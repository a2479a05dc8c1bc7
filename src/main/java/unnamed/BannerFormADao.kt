/*
 * Room access to the bannerforma table: insert with replace, delete by entity, a lookup by id, and
 * clearing the whole table.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.raltetix.mobizen.database.entity.ad.BannerFormA

@Dao
interface BannerFormADao {
    /**
     * With REPLACE, an insert whose primary key already exists overwrites that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(formData: BannerFormA)

    @Delete
    fun delete(formData: BannerFormA)

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM bannerforma WHERE mobizenAdId = :mobizenAdId")
    fun findBannerAByMobizenAdId(mobizenAdId: String): BannerFormA?

    @Query("DELETE FROM bannerforma")
    fun deleteAllBannerA()
}
