/*
 * Room access to the stored ad images, which are looked up by URL. Inserting a row that conflicts
 * with a stored one replaces it.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.raltetix.mobizen.database.entity.ad.AdImageResEntity

@Dao
interface AdImageResDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertImage(vararg adImageResEntity: AdImageResEntity)

    @Delete
    fun delete(imageRes: AdImageResEntity)

    @Delete
    fun delete(imageRes: List<AdImageResEntity>)

    /**
     * Returns null when no row has this URL; LIMIT 1 returns a single row if several match.
     */
    @Query("SELECT * FROM adimageresentity WHERE url = :url LIMIT 1")
    fun findImageRes(url: String): AdImageResEntity?

    @Query("DELETE FROM adimageresentity")
    fun deleteAllImageRes()
}
