/*
 * Room data access for AnimationFormA rows keyed by mobizenAdId: the lookup returns null when no
 * row matches, insert replaces a conflicting row, and the last two calls remove one row or every
 * row.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.raltetix.mobizen.database.entity.ad.AnimationFormA

@Dao
interface AnimationFormDao {
    @Query("SELECT * FROM animationforma WHERE mobizenAdId = :mobizenAdId")
    fun findAnimationAByMobizenAdId(mobizenAdId : String) : AnimationFormA?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(formData: AnimationFormA)

    @Delete
    fun delete(formData: AnimationFormA)

    @Query("DELETE FROM animationforma")
    fun deleteAllAnimationA()
}
