/*
 * Loads one page of notifications and sends the result to NotificationViewModel.notifications
 * through performRequestWith, with true as the second argument. The fetch is wrapped in
 * FetchNotificationsCoroutine, so performRequestWith decides when it runs.
 */
package notifications

import app.network.DataHolder
import com.lanrevan.taaalPro.data.network.model.req.ListReqQuery
import com.lanrevan.taaalPro.data.network.model.res.ItemContainer
import com.lanrevan.taaalPro.data.network.model.res.NotificationRes

class GetNotificationListCoroutine(private val viewModel: NotificationViewModel, private val query: ListReqQuery) {
    suspend operator fun invoke() {
        viewModel.performRequestWith(viewModel.notifications, true, FetchNotificationsCoroutine(viewModel, query))
    }

    class FetchNotificationsCoroutine(private val viewModel: NotificationViewModel, private val query: ListReqQuery) :
        suspend () -> DataHolder<ItemContainer<NotificationRes>> {
        override suspend fun invoke(): DataHolder<ItemContainer<NotificationRes>> {
            val repository = viewModel.repository
            // Paging comes from query.skip and query.take, and the leading true is passed to
            // getNotifications as it stands.
            return repository.execute(repository.api.getNotifications(true, query.skip, query.take))
        }
    }
}
