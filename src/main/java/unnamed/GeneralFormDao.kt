/*
 * Room data access for stored GeneralFormA rows: save, delete, look up by mobizenAdId, or clear
 * the generalforma table.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.raltetix.mobizen.database.entity.ad.GeneralFormA

@Dao
interface GeneralFormDao {
    /**
     * Inserting a row whose primary key already exists overwrites the stored row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(formData: GeneralFormA)

    @Delete
    fun delete(formData: GeneralFormA)

    /**
     * Returns null when no row has that mobizenAdId.
     */
    @Query("SELECT * FROM generalforma WHERE mobizenAdId = :mobizenAdId")
    fun findGeneralAByMobizenAdId(mobizenAdId: String): GeneralFormA?

    @Query("DELETE FROM generalforma")
    fun deleteAllGeneralA()
}
