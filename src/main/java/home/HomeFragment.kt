/*
 * Shows the home screen of opportunities: it loads the user, derives a verification state, and
 * only once that state is APPROVED requests the opportunity list and the payment amount.
 * HomeViewModel results (user, opportunities, payment, notification count) are observed and pushed
 * into the homeView, while a shared FilterState carries the search query, category and area
 * selections and the result count between this screen and the filter screen. The current HomeReq
 * is the single request object reused for filtering and pagination. All observers and view
 * callbacks are wired first and the initial user and notification fetches are launched last.
 */
package home

import android.os.Bundle
import android.view.View

import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment

import ui.button.ButtonData

import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.data.network.model.req.HomeReq
import com.lanrevan.taaalPro.data.network.model.res.ItemContainer
import com.lanrevan.taaalPro.ui.extensions.autoClearedLazy

import common.formatList
import views.hide
import views.showWithFade

import app.offers.filter.FilterState
import app.offers.filter.FilterState.FilterEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.navigation.GoToTrackRequestAction

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import app.secure.Result
import app.secure.UserSession.VerificationState
import app.secure.ValueHolder

import ui.ThemeColors

import app.payment.viewmodel.BaseViewModelFragment

class HomeFragment : BaseViewModelFragment<HomeViewModel>() {
    val filterViewModelLazy: Lazy<FilterState> = inject()
    val filterState: FilterState  get() = filterViewModelLazy.value
    /**
     * Built at construction from the injected FilterState; empty category or area selections
     * become null instead of an empty formatted list.
     */
    var homeRequest:HomeReq = HomeReq(filterState.searchQuery ,filterState.hideExpired, filterState.selectedCategories.takeIf { it.isNotEmpty() }?.formatList(),filterState.selectedAreas.takeIf { it.isNotEmpty() }?.formatList())
    val homeViewModelLazy: Lazy<HomeViewModel> = viewModel()
    override fun createViewModel(): HomeViewModel = homeViewModelLazy.value
    val viewStateLazy: Lazy<ValueHolder> = inject()
    /**
     * Points at userSession, not at the HomeViewModel returned by createViewModel; user name,
     * areas, services, the key-value store and verification state all live there.
     */
    private val viewModel get() = userSession

    val homeView: HomeFragment2 by autoClearedLazy(false) { HomeFragment2(requireContext()) }

    override fun createContentView(): View = homeView

    /**
     * Inside this block unqualified members such as headerLayout, setFiltered, setUnreadCount and
     * the callback properties resolve against homeView before the fragment.
     */
    override fun onViewReady(): Unit = with(homeView) {
        super.onViewReady()
        createViewModel().userState.observeOnce(viewLifecycleOwner) { user ->
            when (user) {
                is Result.Success -> {
                    // The non-null assertion throws if a successful response carries no result.
                    with(user.data.result!!) {

                        viewModel.setUserName(fullName)
                        viewModel.setAreas(agent.areas)
                        viewModel.setServices(agent.services)
                        homeView.setUsername(fullName)

                        // An empty service list sets the flag to hide controls, and an empty area
                        // list sets the disable flag; a user with both filled gets neither.
                        viewModel.updateVerificationState(
                            state = agent.status,
                            isUserBlockedOrDisabledToHideControls = agent.services.isEmpty(),
                            isDisableUserAccountOrVerification = agent.areas.isEmpty()
                        )
                    }
                }

                is Result.Failure -> {

                    homeView.showErrorWithDefaults(
                        message = nz.str("Please retry again."),
                        action = ButtonData(
                            text = nz.str("Retry"),
                            buttonStyle = ThemeColors.primary,
                            action = RefreshAction(this@HomeFragment)
                        )
                    )
                }

                is Result.Empty -> {
                    homeView.showLoadingDefault()
                }
            }
        }

        createViewModel().opportunitiesState.observeOnce(viewLifecycleOwner) { state ->
            when (state) {
                is Result.Success -> {

                    if (filterState.hasActiveFilters()) {
                        val serviceIds = filterState.selectedCategories
                        val areaIds = filterState.selectedAreas
                        val areaNames =
                            viewModel.getAreas().filter { it.id in areaIds }.map { it.name }
                        val cityNames =
                            viewModel.getAreas().filter { it.id in areaIds }.map { it.city.name }
                        val cityIds =
                            viewModel.getAreas().filter { it.id in areaIds }.map { it.city.id }
                        val categoryNames =
                            viewModel.getServices().filter { it.id in serviceIds }
                                .map { it.category.name }
                        val categoryIds =
                            viewModel.getServices().filter { it.id in serviceIds }
                                .map { it.category.id }

                        settings.track(12,
                        OpportunityDataBinder(
                        this@HomeFragment,
                        cityIds,
                        cityNames,
                        serviceIds,
                        areaNames,
                        categoryIds,
                        categoryNames,
                        ))
                    }

                    // The flag stored here is read by onRequestDetailClicked to send the user to
                    // the checkout notice instead of the request detail.
                    viewModel.store.putBoolean(
                        viewModel.walletLimitKey, state.data.result!!.walletLimitExceeded
                    )
                    // Feeds the counts observer registered below, which writes the number into the
                    // filter results label.
                    filterState.counts.setValue(state.data.result!!.count)
                    homeView.setOpportunities(
                        ItemContainer(
                            items = state.data.result!!.items,
                            count = state.data.result!!.count
                        )
                    )

                }

                is Result.Failure -> {

                    // Unlike the user-load error, the retry button here runs ClearFilterAction
                    // rather than RefreshAction.
                    homeView.showErrorWithDefaults(
                        message = nz.str("Please retry again."),
                        action = ButtonData(
                            text = nz.str("Retry"),
                            buttonStyle = ThemeColors.primary,
                            action = ClearFilterAction(this@HomeFragment)
                        )
                    )

                }

                is Result.Empty -> homeView.showLoadingDefault()
            }
        }
        createViewModel().paymentState.observeOnce(viewLifecycleOwner) { state ->
            if (state is Result.Success) {
                homeView.setPaymentDetail(state.data.result!!.amount)
            }
        }
        // Only APPROVED loads data. Both waiting states hide the search bar and title and show a
        // message screen, and any other state matches no branch and changes nothing.
        viewModel.stateListeners.observeOnce(viewLifecycleOwner) { state ->
            when (state) {
                VerificationState.WAITING_FOR_APPROVE -> {

                    headerLayout.searchBar.hide()
                    headerLayout.titleText.hide()

                    homeView.showErrorWithDefaults(
                        message = nz.str("Waiting for Approve"),
                        detail = "mug-image",
                        subtitle = nz.str("our team will review your information and verify within next 24 hours.")
                    )
                }

                VerificationState.WAITING_FOR_COMPLETE -> {

                    headerLayout.searchBar.hide()
                    headerLayout.titleText.hide()

                    // The only waiting state that offers a button, which runs CompleteInfoAction.
                    homeView.showErrorWithDefaults(
                        message = nz.str("Complete Your Profile"),
                        detail = "complteprofile",
                        action = ButtonData(
                            text = nz.str("Complete"),
                            buttonStyle = ThemeColors.primary,
                            action = CompleteInfoAction(this@HomeFragment)
                        ), subtitle = nz.str("you should complete information to see your opportunities.")
                    )
                }

                VerificationState.APPROVED -> {

                    headerLayout.searchBar.showWithFade(true)
                    headerLayout.titleText.showWithFade(true)

                    // Uses the current homeRequest, so filters applied before approval are kept.
                    createViewModel().getOpportunities(homeRequest)
                    with(createViewModel()) { viewModelScope.launch(Dispatchers.IO) { fetchPaymentAmount() } }
                }
            }
        }
        // Emitted before the observer below is attached, so the filtered indicator starts out
        // matching whether any filters are already active.
        filterState.events.setValue(FilterEvent.ResetEvent(filterState.hasActiveFilters()))
        filterState.events.observeOnce(viewLifecycleOwner) { event ->
            when (event) {
                is FilterEvent.ApplyEvent -> {
                    setFiltered(event.enabled)
                    // A fresh request replaces the old one, so skip and take written into the
                    // previous object by paginationCallback are not carried over.
                    homeRequest = HomeReq(
                        filterState.searchQuery,
                        filterState.hideExpired,
                        filterState.selectedCategories.takeIf { it.isNotEmpty() }?.formatList(),
                        filterState.selectedAreas.takeIf { it.isNotEmpty() }?.formatList())

                    createViewModel().getOpportunities(homeRequest)
                }

                is FilterEvent.ResetEvent -> {
                    setFiltered(event.enabled)
                }
            }
        }
        createViewModel().notifCountState.observeOnce(viewLifecycleOwner) { state ->
            when (state) {
                is Result.Success -> {
                    // Caches the count under "notif_count" in the injected value holder before
                    // updating the badge.
                    viewStateLazy.value.value.putInt(state.data.result!!.count, "notif_count")
                    setUnreadCount(state.data.result!!.count)
                }

                is Result.Failure -> {
                    // A 401 is not retried. Any other failure, including one whose meta is null,
                    // launches another fetch.
                    if (state.meta?.statusCode != 401) {
                        with(createViewModel()) { viewModelScope.launch(Dispatchers.IO) { fetchNotifCount() } }
                    }
                }

                else -> {}
            }
        }
        // Uses observe rather than observeOnce; the count is converted to Int before display, so
        // any fractional part is dropped.
        filterState.counts.observe(viewLifecycleOwner) { count ->
            setFilterResults(count.toInt().toString())
        }

        viewModel.store.getString(viewModel.userNameKey)?.let { homeView.setUsername(it) }
        homeView.setSearch(filterState.searchQuery)
        // Mutates the shared homeRequest in place, so each page request keeps the current filters
        // and overwrites only skip and take.
        paginationCallback = {
            val viewModel = createViewModel()
            viewModel.getOpportunities(
                homeRequest.apply {
                    skip = it.skip
                    take = it.take
                }
            )
        }
        // The wallet flag defaults to false, so a user whose flag was never stored goes to the
        // detail screen with the item id in the bundle.
        onRequestDetailClicked = { item ->
            val isBlocked = viewModel.store.getBoolean(viewModel.walletLimitKey, false)
            if (isBlocked) { NavHostFragment.findNavController(this@HomeFragment).navigate(R.id.goToCheckoutNotice,Bundle(),null)
            } else NavHostFragment.findNavController(this@HomeFragment).navigate(R.id.goToRequestDetail,Bundle().apply {
                putInt("id", item.id)},null)
        }
        onTrackRequestClicked = { item ->
            navigate(GoToTrackRequestAction(item.id))
        }
        onNotificationClicked = {
            navigate(ActionOnlyNavDirections(R.id.goToNotifications))
        }
        onFilterClicked = {
            navigate(ActionOnlyNavDirections(R.id.goToFilter))
        }
        onContactClicked = { navigate(ActionOnlyNavDirections(R.id.goToContactUs)) }
        // An empty search string is stored as null so it does not count as a query.
        onSearchCallback = {
            filterState.searchQuery = it.takeIf { it.isNotEmpty() }
            filterState.emitState()
        }
        // Each field is cleared with its own emitState call, so listeners see four successive
        // states, the last with every filter empty.
        onClearFilterClicked = {
            filterState.searchQuery = null
            filterState.emitState()

            filterState.hideExpired = null
            filterState.emitState()

            filterState.selectedAreas = emptyList()
            filterState.emitState()
            filterState.selectedCategories = emptyList()
            filterState.emitState()
        }
        onPaymentBannerClicked = {
            navigateWithParams(ActionOnlyNavDirections(R.id.goToCheckout), "Home")
        }
        changeEnvCallback = {
            navigate(ActionOnlyNavDirections(R.id.goToChangeEnv))
        }
        // Registered on the activity's fragment manager, so a "bid_placed" result set from another
        // screen reaches this fragment, and the registration ends with this view's lifecycle.
        requireActivity().supportFragmentManager.setFragmentResultListener("bid_placed", viewLifecycleOwner, BidPlacedListener(this@HomeFragment))
        // Refresh fetches the user and the notification count again; opportunities and payment are
        // not requested directly here but only from the APPROVED branch above.
        refreshCallback = {
            with(createViewModel()) { viewModelScope.launch(Dispatchers.IO) { fetchUser() } }
            with(createViewModel()) { viewModelScope.launch(Dispatchers.IO) { fetchNotifCount() } }
        }
        // Launched after every observer and callback is set up, so the first results have
        // listeners in place when they arrive.
        with(createViewModel()) { viewModelScope.launch(Dispatchers.IO) { fetchUser() } }
        with(createViewModel()) { viewModelScope.launch(Dispatchers.IO) { fetchNotifCount() } }


    }
}
