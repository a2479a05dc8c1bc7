/*
 * Holds one promotion for a screen: it loads the promotion by id from the database on an IO
 * coroutine and publishes it through LiveData, then signals close actions to observers. Closing
 * for good stamps a next display time on the loaded entity and saves it back before signalling.
 * The never-see path needs loadPromotionEntity to have finished first, or it returns without doing
 * anything.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData as MutableLiveDataCompat
import androidx.lifecycle.ViewModel as ViewModelBase
import com.raltetix.mobizen.database.MobizenDB
import com.raltetix.mobizen.database.entity.PromotionEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Locale

class PromotionViewModel : ViewModelBase() {
    private var promotionEntity: PromotionEntity? = null
    private val _promotionEntityLiveData = MutableLiveDataCompat<PromotionEntity>()
    private val _onCloseNeverNoSee = MutableLiveDataCompat<Boolean>()
    private val _onClose = MutableLiveDataCompat<Boolean>()

    val promotionEntityLiveData: LiveData<PromotionEntity> = _promotionEntityLiveData
    val onCloseNeverNoSee: LiveData<Boolean> = _onCloseNeverNoSee
    val onClose: LiveData<Boolean> = _onClose

    fun loadPromotionEntity(promotionId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            Logger2.v("try promotionEntity")
            promotionEntity = MobizenDB.getPromotionDao().getData(promotionId)
            // postValue is used because this runs off the main thread, where setValue would throw.
            _promotionEntityLiveData.postValue(promotionEntity)
        }
    }

    fun onClose() {
        _onClose.setValue(true)
    }

    fun onCloseNeverNoSee() {
        val entity = promotionEntity ?: return
        // 0 hides the promotion for good; otherwise it comes back at 00:mm, displayterms days ahead
        if (entity.displayterms == 0) {
            entity.nextDisplayTime = Long.MAX_VALUE
        } else {
            val calendar = Calendar.getInstance(Locale.getDefault())
            // For example, displayterms 2 at 15:40 adds 48 - 15 = 33 hours, which lands on 00:40
            // two days later.
            calendar.add(Calendar.HOUR_OF_DAY, entity.displayterms * 24 - calendar[Calendar.HOUR_OF_DAY])
            entity.nextDisplayTime = calendar.timeInMillis
        }

        CoroutineScope(Dispatchers.IO).launch {
            MobizenDB.getPromotionDao().insertAll(promotionEntity!!)
        }

        // Observers are signalled at once, so they may react before the IO write has finished.
        _onCloseNeverNoSee.setValue(true)
    }
}
