/*
 * Room data access for GeneralFormC rows. Insert replaces a row whose key clashes, lookup by ad id
 * returns null when no row matches, and one query empties the whole table.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.raltetix.mobizen.database.entity.ad.GeneralFormC

@Dao
interface GeneralFormCDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(formData: GeneralFormC)

    @Delete
    fun delete(formData: GeneralFormC)

    @Query("SELECT * FROM generalformc WHERE mobizenAdId = :mobizenAdId")
    fun findGeneralCByMobizenAdId(mobizenAdId: String): GeneralFormC?

    @Query("DELETE FROM generalformc")
    fun deleteAllGeneralC()
}
