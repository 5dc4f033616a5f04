/*
 * Builds the profile tab from a title bar with edit and settings icons, placed above a content
 * frame that switches between states. The user, payment and preference views are public fields
 * that are built and wired here. Every click on these views goes through the shared
 * ProfileCallbacks object. Its handlers are read only when a click happens, so setCallbacks can be
 * called at any time after construction. The loading and error methods pass through to the content
 * frame, and setUser, setLeads and setPaymentAmount push data down into the child views.
 */
package app.profile

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.data.network.model.res.User
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import com.onesignal.a2
import com.onesignal.i_2
import app.checkout.BidSummaryView as CheckoutView
import app.checkout.CompleteProfileView
import app.checkout.LeadItem
import app.checkout.UserInfoView
import app.ui.layout2.LinearParams
import app.ui.TitleBar
import app.ui.InfoRow
import app.ui.PreferenceRow
import app.stateview.StateFrameLayout
import app.stateview.StateView
import app.ui.layout.ItemMarginLayout
import ui.ThemeColors as ButtonStyles
import ui.ThemeColors
import ui.button.ButtonData
import ui.view.ColorView
import filter.rows.ActionRowView

class ProfileView(context: Context) : ItemMarginLayout(context), StateView {
    /**
     * Frame that swaps between content, loading and error displays. showError and showLoading pass
     * straight through to it.
     */
    val content = StateFrameLayout(context)

    //User Data
    val userCard = UserInfoView(context)
    private val sectionLayout = ItemMarginLayout(context)

    //Payment Data
    val paymentBanner = InfoRow(context)
    val completeProfileView = CompleteProfileView(context)
    val checkoutView = CheckoutView(context)
    val paymentHistoryRow = ActionRowView(context)

    //Preferences
    val contactUsRow = PreferenceRow(context)
    val aboutUsRow = PreferenceRow(context)

    /**
     * One shared instance that every click lambda below reads at call time. Replacing its fields
     * later changes what the existing buttons do.
     */
    val callbacks = ProfileCallbacks()

    /** The verification-dependent cards the profile tab puts under the user card. */
    val header = ItemMarginLayout(context)

    init {
        // This local TitleBar is the header that init adds, titles and gives icons to.
        val header = TitleBar(context)
        id = R.id.profile_fragment
        val contentMargin = baseSpacing

        addView(header, LinearParams.matchWidthWrapHeight())
        // The frame's body comes from ScrollViewContent applied to this view, so it can reach the
        // public child views.
        content.setupContent(i_2.h(content) { ScrollViewContent(this@ProfileView)(it) })
        addView(content, LinearParams.weightMatchParent())

        header.setTitle(nz.str("Profile"))
        // Each icon's lambda calls callbacks.onEditProfile only when clicked, not when the icon is
        // built. A handler assigned later is therefore still used.
        header.addSideIcon(
            1,
            Color.parseColor("#585858"),
            "Edit 2",
            { callbacks.onEditProfile() },
        )

        header.addSideIcon(
            2,
            ui.Palette.charcoalDark,
            "Setting",
            { callbacks.onSettings() }
        )

        contactUsRow.setData(
            PreferenceRow.PreferenceData(
                nz.str("Contact Us"), null, "Headphone"
            )
        )
        contactUsRow.setAction { callbacks.onContactUs() }

        aboutUsRow.setData(
            PreferenceRow.PreferenceData(
                nz.str("About Us"), null, "About Us"
            )
        )
        aboutUsRow.setAction { callbacks.onAboutUs() }

        paymentHistoryRow.bind(
            PreferenceRow.PreferenceData(
                nz.str("Payment History"),
                null,
                "PaymentHistory",
            ),
            "Right "
        )
        paymentHistoryRow.setAction { callbacks.onPaymentHistory() }
        // Passes the checkout action through to callbacks instead of capturing the handler that is
        // set at this moment.
        checkoutView.onCheckout = {
            callbacks.onCheckout()
        }
        val activityText = SpannableStringBuilder()
        activityText.append(nz.str("Our team will review your information and verify it within next "))
        val boldSpan = StyleSpan(Typeface.BOLD)
        // Marks where the bold part begins. If the first text is 63 characters long, the span runs
        // from 63 to the end of the appended text.
        var startingPosition = activityText.length
        activityText.append(nz.str("24 hours"))
        // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the span's start bold, while text added
        // after its end stays regular.
        activityText.setSpan(
            boldSpan,
            startingPosition,
            activityText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // SpannedString takes an immutable copy, so later edits to activityText would not reach
        // the banner.
        paymentBanner.showInfo(
            SpannedString(activityText),
            Color.parseColor("#FFFBE8"),
            Color.parseColor("#F9D923")
        )

        completeProfileView.onCompleteProfile = {
            callbacks.onCompleteProfile()
        }

        // Uses the same baseSpacing inset on all four sides.
        setPadding(contentMargin, contentMargin, contentMargin, contentMargin)
    }

    /**
     * Adds a light grey ColorView to parent and passes leftMargin to a2.i together with the view's
     * layout params.
     */
    fun addDivider(parent: ItemMarginLayout, leftMargin: Int) {
        val divider = ColorView(parent.context, Color.parseColor("#EFEFEF"))
        parent.addView(divider, LinearParams.wrapContent().also {
            a2.i(it, leftMargin, 0, 0, 0)
        })
    }

    override fun showError(title: String, message: String?, image: String?, imageTint: String?, action: ButtonData?) {
        content.showError(title, message, image, imageTint, action)
    }

    override fun showLoading(pos: Float) {
        content.showLoading(pos)
    }

    /**
     * Shows an error titled with the retry text, whose Retry button calls function when pressed.
     */
    fun showRetry(function: () -> Unit) {
        showError(
            nz.str("Please retry again."),
            action = ButtonData(nz.str("Retry"), ButtonStyles.primary) { function() },
        )
    }

    /**
     * Runs the block once with the shared callbacks as receiver. Handlers the block assigns
     * replace the old ones, and the others keep their current values.
     */
    fun setCallbacks(profileCallbacks: ProfileCallbacks.() -> Unit) {
        callbacks.profileCallbacks()
    }

    fun setUser(user: User) {
        userCard.setUser(user)
    }

    fun setLeads(list: List<LeadItem>) {
        checkoutView.setLeads(list)
    }

    fun setPaymentAmount(leadLimit: Float) {
        checkoutView.setPaymentAmount(leadLimit)
    }
}
