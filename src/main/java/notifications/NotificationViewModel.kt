/*
 * Exposes the notification list as OneShotLiveData and starts the list and mark-as-seen requests.
 * Each public method launches a coroutine in viewModelScope with no dispatcher argument, so it
 * starts on the main dispatcher and is cancelled when the view model is cleared. The work itself
 * is handed to GetNotificationListCoroutine or SetAsSeenCoroutine.
 */
package notifications

import app.livedata.OneShotLiveData
import app.network.DataHolder
import app.payment.viewmodel.PaymentViewModel
import app.repository.NotificationRepository
import app.secure.Result
import androidx.lifecycle.viewModelScope
import com.lanrevan.taaalPro.data.network.model.req.ListReqQuery
import com.lanrevan.taaalPro.data.network.model.res.ItemContainer
import com.lanrevan.taaalPro.data.network.model.res.NotificationRes
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationViewModel(val repository: NotificationRepository) : PaymentViewModel() {
    val notifications = OneShotLiveData<Result<DataHolder<ItemContainer<NotificationRes>>>>()

    var lastUpdated: Date? = null

    fun loadNotifications(query: ListReqQuery) {
        viewModelScope.launch { GetNotificationListCoroutine(this@NotificationViewModel, query)() }
    }

    /**
     * Nothing here observes the outcome, because SetAsSeenCoroutine discards the repository
     * result.
     */
    fun setAsSeen(id: Int) {
        viewModelScope.launch { SetAsSeenCoroutine(this@NotificationViewModel, id)() }
    }
}
