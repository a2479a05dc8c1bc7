/*
 * Room data access for GeneralFormB rows. Insert replaces a row whose key clashes, lookup by ad id
 * returns null when no row matches, and one query empties the whole table.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.raltetix.mobizen.database.entity.ad.GeneralFormB

@Dao
interface GeneralFormBDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(formData: GeneralFormB)

    @Delete
    fun delete(formData: GeneralFormB)

    @Query("SELECT * FROM generalformb WHERE mobizenAdId = :mobizenAdId")
    fun findGeneralBByMobizenAdId(mobizenAdId: String): GeneralFormB?

    @Query("DELETE FROM generalformb")
    fun deleteAllGeneralB()
}
