/*
 * Builds the request detail screen: a title bar above a state layout that also serves as this
 * view's StateView. Buttons and the countdown forward to replaceable callback properties that the
 * owner assigns. setBookDetail switches between a tracking mode when the user already has a bid
 * and a details mode otherwise. setUser reveals the user card and bid panel, which start hidden.
 */
package app.requestdetail.ui

import android.content.Context
import androidx.lifecycle.o_2
import ui.button.ButtonData
import ui.button.StyledButton
import checkout.UserCardView
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.data.network.model.res.Book
import com.lanrevan.taaalPro.data.network.model.res.User
import com.lanrevan.taaalPro.ui.extensions.getBaseSpacing
import com.onesignal.i_2
import app.ui.layout.ItemMarginLayout
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.FrameParams
import app.ui.layout2.LinearParams
import app.stateview.StateFrameLayout
import app.stateview.StateView
import ui.ThemeColors
import app.util.AppUtils.timeUntil as diffFromNowMillis
import app.util.AppUtils.isDateInPast
import views.hide
import views.showWithFade
import app.ui.BookDetailsView
import app.ui.ExpiryTimerView
import app.ui.TitleBar

// The state layout is both the StateView delegate and the shown content container.
class RequestDetailView private constructor(
    context: Context,
    private val stateLayout: StateFrameLayout
) : ItemMarginLayout(context),
    StateView by stateLayout {

    /**
     * Callers pass only a Context, so the state layout is always created here.
     */
    constructor(context: Context) : this(context, StateFrameLayout(context))

    private val toolbar = TitleBar(context)
    val bookView = BookDetailsView(context)
    /**
     * Returns the same stateLayout instance rather than a separate container.
     */
    val contentView get() = stateLayout
    val expiryNotice = RtlLinearLayout(context, true)
    val passButton = StyledButton(context)
    val interestedButton = StyledButton(context)
    val countdownTimer = ExpiryTimerView(context)

    val userCard = UserCardView(context)
    val bidPanel = DetailCardView(context)

    /**
     * Callbacks default to no-ops, so clicks before the owner assigns them do nothing.
     */
    var passClicked: () -> Unit = {}
    var interestedClicked: () -> Unit = {}
    var onBackClicked: () -> Unit = {}
    var requestExpired: () -> Unit = {}

    init {
        addView(toolbar, LinearParams.matchWidthWrapHeight())
        // The bottom section builder receives this view, and the content is set up before the
        // layout is added as a child.
        stateLayout.setupContent(i_2.k(stateLayout) { BottomSectionBuilder(this@RequestDetailView)(it) })
        addView(stateLayout, FrameParams.defaultParams())

        toolbar.setBackButton { onBackClicked() }
        o_2.s(passButton)
        passButton.setButtonData(ButtonData(nz.str("Pass"), ThemeColors.tertiary) { passClicked() })
        o_2.s(interestedButton)
        interestedButton.setButtonData(ButtonData(nz.str("I\u2019m interested"), ThemeColors.primary) { interestedClicked() })
        countdownTimer.timerFinished = { requestExpired() }

        // Both stay hidden until setUser shows them.
        userCard.hide()
        bidPanel.hide()

        val spacing = getBaseSpacing()
        setPadding(spacing, spacing, spacing, spacing)
    }

    fun setBookDetail(book: Book) {
        bookView.setBook(book)
        // The countdown is given the time remaining until the book's neededDate.
        countdownTimer.setTimer(diffFromNowMillis(book.neededDate))
        // Having a bid selects tracking mode, and the expiry notice is hidden.
        book.myBid?.let { bid ->
            expiryNotice.hide()
            toolbar.setTitle(nz.str("Track Request"))
            val description = bid.description
            bidPanel.header.update(
                bid.unitOfMeasurement.name,
                nz.str("Your Bid"),
                bid.estimation
            )
            // A null or empty description hides the body; otherwise the body is shown and its line
            // count drives ToggleActionsVisibilityAction.
            if (description.isNullOrEmpty()) bidPanel.body.hide()
            else {
                bidPanel.body.showWithFade(true)
                bidPanel.description.text = description
                bidPanel.description.lineCountCallback = ToggleActionsVisibilityAction(bidPanel)
            }
        } ?: run {
            // With no bid, the notice is shown, then hidden again if neededDate is already past.
            toolbar.setTitle(nz.str("Request Details"))
            expiryNotice.showWithFade(true)
            if (isDateInPast(book.neededDate)) expiryNotice.hide()
        }
    }

    /**
     * The bid panel appears only here, so in tracking mode it stays hidden until a user is set.
     */
    fun setUser(user: User) {
        bidPanel.showWithFade(true)
        userCard.showWithFade(true)
        userCard.name = user.fullName
        userCard.setImage(user.media)
    }
}
