/*
 * Builds the home screen as a pull-to-refresh container around the layout from HomeLayoutBuilder.
 * It owns the opportunity list and its adapter, the header, the toolbar, a clear-filter bar and a
 * StateFrameLayout that switches between loading, error and content. Outside code supplies
 * behavior through the public callback fields and pushes data through the setters. Child views
 * forward their clicks, search and refresh events to those callbacks. setFiltered stores the
 * hasFilter flag that setOpportunities later reads, so it must run before results arrive if the
 * empty-state message is to match the filter.
 */
package home

import dimens.Dimens
import android.content.Context
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.setPadding
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.bookings.BookAdapter
import app.paging.PaginatedAdapter
import app.stateview.StateFrameLayout
import app.stateview.StateView
import app.ui.layout.RtlLinearLayout
import app.ui.recycler.SpacedRecyclerView
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.data.network.model.res.Book
import com.lanrevan.taaalPro.data.network.model.res.ItemContainer
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import views.hide
import views.setOnDebouncedClickListener
import views.showWithFade
import ui.Palette
import ui.button.ButtonData
import ui.view.TitleTextView

class HomeFragment2(context: Context) : SwipeRefreshLayout(context),
    StateView {
    /**
     * Used both by the StateView overrides below and by the adapter's attachTo.
     */
    val presenter = StateFrameLayout(context)
    val root = CoordinatorLayout(context, null)
    val toolbar = HomeHeaderView(context)


    val headerLayout = HomeHeaderLayout(context)

    val opportunityList =
        SpacedRecyclerView(context)
    val opportunityAdapter = BookAdapter()

    val clearFilterView = RtlLinearLayout(context, respectRTL = true)
    val filterResultsText =
        TitleTextView(context, "")
    val clearButton =
        TitleTextView(context, "")

    /**
     * The toolbar and clear-button lambdas in init read these fields when the event fires, so
     * callbacks assigned after construction still take effect there.
     */
    var paginationCallback: (PaginatedAdapter.PaginationModel) -> Unit =
        NoOpPaginationListener
    /**
     * Written only by setFiltered; it picks which empty-state message setOpportunities shows.
     */
    private var hasFilter = false
    var onRequestDetailClicked: (Book) -> Unit =
        BookIgnoreHandlerOne
    var onTrackRequestClicked: (Book) -> Unit =
        BookIgnoreHandlerTwo
    var onContactClicked: () -> Unit = NoOpActionOne
    var onNotificationClicked: () -> Unit = NoOpActionTwo
    var onFilterClicked: () -> Unit = NoOpActionThree
    var onSearchCallback: (String) -> Unit =
        StringIgnoreHandler
    var onClearFilterClicked: () -> Unit = NoOpActionFour
    var onPaymentBannerClicked: () -> Unit = NoOpActionFive
    var refreshCallback: () -> Unit = NoOpAction
    var changeEnvCallback: () -> Unit = NoOpActionSix

    init {
        id = R.id.home_fragment
        // The whole built layout is added as this view's child and fills it.
        addView(
            com.onesignal.i_2.k(this) { HomeLayoutBuilder(this@HomeFragment2)(it) },
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        opportunityList.setPadding(baseSpacing)

        opportunityList.useLinearLayout()
        opportunityList.setVerticalItemSpace(Dimens.dp(12))

        // The list gets the object that attachTo returns, wired to presenter and a
        // PaginationHandler, not opportunityAdapter directly.
        opportunityList.setAdapter(
            opportunityAdapter.attachTo(
                presenter,
                PaginationHandler(this)
            )
        )

        // Starts without a filter marker to match hasFilter being false; setFiltered keeps the two
        // in step.
        headerLayout.searchBar.filterButton.hasFilter = false

        headerLayout.filterClicked = FilterClickHandler(this)

        headerLayout.searchCallback = SearchHandler(this)

        headerLayout.paymentBannerClicked = PaymentBannerClickHandler(this)

        // Shown only once setFiltered(true) is called.
        clearFilterView.hide()

        filterResultsText.apply {
            setTextColor(Palette.charcoal)
            androidx.lifecycle.o_2.v(this)
        }

        clearButton.apply {
            setTextColor(Palette.mint)
            androidx.lifecycle.o_2.v(this)
            text = nz.str("Clear")
            setOnDebouncedClickListener(false) { onClearFilterClicked() }
        }

        toolbar.apply {
            notificationAction = { onNotificationClicked() }
            contactUsAction = {
                onContactClicked()
            }

            changeEnvAction = {
                changeEnvCallback()
            }

            clipToPadding =
                false
            clipChildren = false
        }

        // The refresh gesture is blocked while the nested list can still scroll toward its top
        // (direction -1). The default check looks only at this view's direct child, which here is
        // the built layout.
        setOnChildScrollUpCallback { _, _ -> opportunityList.canScrollVertically(-1) }
        setColorSchemeColors(Palette.mint)
        setOnRefreshListener { refreshCallback() }
    }

    /**
     * Resets the refresh indicator whenever the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isRefreshing =
            false
    }

    fun setUsername(name: String) {
        toolbar.setUsername(name)
    }

    fun setUnreadCount(count: Int) {
        toolbar.setUnreadCount(count)
    }

    fun setPaymentDetail(amount: Float) {
        headerLayout.setPaymentDetail(amount)
    }

    fun setSearch(search: String?) {
        headerLayout.setSearch(search)
    }

    /**
     * Example: after setFiltered(true), an empty container shows the "search-image" state with an
     * empty title. Without a filter, the "mug-image" state is shown instead.
     */
    fun setOpportunities(itemContainer: ItemContainer<Book>) {
        if (!itemContainer.items.isEmpty()) {
            presenter.showContent()
            opportunityAdapter.loadItems(
                itemContainer
            )
            // The click handlers are set only when there are items, and they forward to the
            // callback fields at click time.
            opportunityAdapter.onBookClick =
                { book -> onRequestDetailClicked(book) }
            opportunityAdapter.onBidClick =
                { book -> onTrackRequestClicked(book) }
        } else {
            if (hasFilter) {
                showError(
                    title = "",
                    subtitle = nz.str("No offer found. Please try something else."),
                    image = "search-image"
                )
            } else {
                showError(
                    title = nz.str("Ooops !No opportunities yet."),
                    subtitle = nz.str("We are looking best offer for you. Please be patience "),
                    image = "mug-image"
                )
            }
        }
    }

    /**
     * Clears the current items first, so results from before the filter change are not left on
     * screen.
     */
    fun setFiltered(hasFilter: Boolean) {
        opportunityAdapter.clearItems()
        headerLayout.searchBar.filterButton.hasFilter = hasFilter
        this.hasFilter = hasFilter

        if (hasFilter) {
            clearFilterView.showWithFade(true)
        } else {
            clearFilterView.hide()
        }
    }

    /**
     * count is inserted exactly as given between the two fixed words.
     */
    fun setFilterResults(count: String) {
        filterResultsText.text = "${nz.str("Show")} $count ${nz.str("Offer")}"
    }

    /**
     * Both StateView overrides only pass their arguments on to presenter.
     */
    override fun showLoading(progress: Float) {
        presenter.showLoading(progress)
    }

    override fun showError(
        title: String,
        subtitle: String?,
        image: String?,
        primaryAction: String?,
        action: ButtonData?
    ) {
        presenter.showError(
            title,
            subtitle,
            image,
            primaryAction,
            action
        )
    }
}
