/*
 * Room access to the index rows kept for each ad location type. An insert that conflicts with a
 * stored row replaces it.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.raltetix.mobizen.database.entity.ad.AdLocationIndexEntity

@Dao
interface AdLocationIndexDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg indexEntity: AdLocationIndexEntity)

    /**
     * Returns null when no row has this type; if several rows match, Room returns the first.
     */
    @Query("SELECT * FROM adlocationindexentity WHERE locationType = :locationType")
    fun findLocationIndex(locationType: String): AdLocationIndexEntity?

    @Query("DELETE FROM adlocationindexentity WHERE locationType = :locationType")
    fun deleteAdLocationIndex(locationType: String)
}
