package unnamed

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.raltetix.mobizen.database.entity.ad.YoutubeFormA

/**
 * Room access to the youtubeforma table: insert overwrites any row with the same primary key, and
 * the lookup by ad id returns null when no row matches.
 */
@Dao
interface YoutubeFormDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(formData: YoutubeFormA)

    @Delete
    fun delete(formData: YoutubeFormA)

    @Query("DELETE FROM youtubeforma")
    fun deleteAllYoutubeA()

    @Query("SELECT * FROM youtubeforma WHERE mobizenAdId = :mobizenAdId")
    fun findByMobizenAdId(mobizenAdId: String): YoutubeFormA?
}
