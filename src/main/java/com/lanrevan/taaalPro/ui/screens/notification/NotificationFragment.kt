/*
 * Shows a paged list of notifications with a date header wherever the day changes, and routes item
 * clicks to navigation or view-model calls. Loading starts in onViewReady, and results arrive
 * through the notifications LiveData. Each page is turned into a mixed list of date and
 * notification items before it reaches the view. Pagination, retry and marking items as seen all
 * go back through the same view model.
 */
package com.lanrevan.taaalPro.ui.screens.notification

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.payment.viewmodel.BaseViewModelFragment
import ui.button.ButtonData
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.data.network.model.req.ListReqQuery
import com.lanrevan.taaalPro.data.network.model.res.ItemContainer
import com.lanrevan.taaalPro.ui.extensions.autoClearedLazy
import dates.isSameDay
import dates.toDate
import app.notifications.UiNotification
import app.notifications.UiListItem
import app.notifications.UiNotificationDate
import notifications.GoToRequestDetailDirections
import notifications.NotificationViewModel
import notifications.NotificationsView
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.secure.Result
import ui.ThemeColors

class NotificationFragment : BaseViewModelFragment<NotificationViewModel>() {

    private val notificationView by autoClearedLazy(false) { NotificationsView(requireContext()) }

    /**
     * Koin resolves this, and createViewModel returns the same instance to the base class.
     */
    val viewModel: NotificationViewModel by viewModel()

    override fun createContentView(): View = notificationView

    override fun onViewReady() {
        super.onViewReady()

        // The first page is requested before the observer is attached, and LiveData still delivers
        // its latest value once observation starts.
        viewModel.loadNotifications(ListReqQuery())

        // Observe notifications update
        viewModel.notifications.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Empty -> {
                    // Empty is shown as loading, so the spinner stays until a Success or Failure
                    // arrives.
                    notificationView.showLoadingDefault()
                }

                is Result.Success -> {
                    // The !! throws if a success arrives without a result container.
                    val container = result.data.result!!
                    val list = ArrayList<UiListItem>()
                    for (notification in container.items) {
                        val date = notification.createdAt.toDate()
                        // lastUpdated lives in the view model and carries over between pages. If
                        // page one ends on the 3rd and page two starts on the 3rd and then moves
                        // to the 2nd, only one new header is added, for the 2nd.
                        val lastDate = viewModel.lastUpdated
                        // add a date header before the first notification of each day
                        if (lastDate == null || !date.isSameDay(lastDate)) {
                            // The header takes the createdAt of the first notification of that
                            // day.
                            list.add(UiNotificationDate(notification.createdAt))
                        }
                        list.add(
                            UiNotification(
                                notification.id,
                                notification.content,
                                notification.link,
                                notification.createdAt,
                                notification.seen,
                                notification.type
                            )
                        )
                        // It is updated after every item, so each comparison is made against the
                        // notification just before it.
                        viewModel.lastUpdated = date
                    }
                    // count is the container's own total, while list also holds header items, so
                    // list can be longer than the number of notifications.
                    notificationView.setData(ItemContainer(list, container.count))
                }

                is Result.Failure -> {
                    // The title is empty, and the retry action reloads only the first page with a
                    // default query.
                    notificationView.showErrorWithDefaults(
                        "",
                        subtitle = result.meta?.errorMessage,
                        action = ButtonData(
                            text = nz.str("Retry"),
                            buttonStyle = ThemeColors.primary
                        ) {
                            viewModel.loadNotifications(ListReqQuery())
                        }
                    )
                }
            }
        }

        notificationView.apply {
            // When pagination is needed
            paginationCallback = { pagination ->
                viewModel.loadNotifications(ListReqQuery().apply {
                    // Only skip and take are copied from the view's pagination request; the other
                    // query fields keep their defaults.
                    skip = pagination.skip
                    take = pagination.take
                })
            }

            // Back button clicked
            onBackClicked = {
                findNavController().navigateUp()
            }

            // Set the notification item as seen
            setItemAsSeen = { id ->
                viewModel.setAsSeen(id)
            }

            // checkout notification clicked
            checkoutNotifClicked = {
                findNavController().navigate(ActionOnlyNavDirections(R.id.goToCheckoutNotice))
            }

            // The id of the clicked item is passed as the argument to the request-detail
            // destination.
            requestDetailNotifClicked = { id ->
                findNavController().navigate(GoToRequestDetailDirections(id))
            }
        }
    }

    override fun createViewModel() = viewModel
}
