/*
 * Builds a checkout prompt with a toolbar pinned to the top and a centered StateFrameLayout. The
 * layout holds a title, a subtitle, a card row pairing a label with the amount, and a checkout
 * button. StateView calls are delegated to that same layout, so callers switch its state directly,
 * and setPaymentAmount shows the content, writes the amount and rebinds the button. Clicks leave
 * through three callback properties the host assigns; the button picks noInvoiceCallback or
 * onCheckoutClicked by whether the amount is zero. setInsetPadding adds system-bar insets on top
 * of the padding set in init.
 */
package app.checkout.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.graphics.Insets
import androidx.lifecycle.o_2
import dimens.dp
import app.font.DefaultTypefaces
import app.shape.CardDrawable
import app.stateview.StateFrameLayout
import app.stateview.StateView
import ui.button.ButtonData
import ui.button.StyledButton
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.FrameParams
import app.ui.layout2.LinearParams
import spans.SpanItem
import app.ui.style.AppStyle
import ui.ThemeColors
import ui.text.SpannableTextView
import app.ui.TitleBar
import ui.view.TitleTextView
import views.applyPadding
import views.disableClipping
import views.setVerticalPadding
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.getBaseSpacing
import com.lanrevan.taaalPro.ui.extensions.getSmallSpacing
import com.lanrevan.taaalPro.ui.extensions.setGradientBackground
import com.onesignal.a2
import com.onesignal.i_2

/**
 * The content layout is a constructor parameter because delegation with "by" can only name a
 * parameter or expression there, and the same instance must also be added as a child.
 */
class CheckoutView private constructor(
    context: Context,
    private val contentView: StateFrameLayout
) : FrameLayout(context), StateView by contentView {

    /**
     * Creates the single StateFrameLayout that both receives the delegated StateView calls and is
     * added as the centered child.
     */
    constructor(context: Context) : this(context, StateFrameLayout(context))

    val toolbar = TitleBar(context)
    val titleView = TitleTextView(context, "")
    val subtitleView = TitleTextView(context, "")
    val buttonContainer = RtlLinearLayout(context, true)
    val monthlyLabel = TitleTextView(context, "")
    val amountView = SpannableTextView(context)
    val checkoutButton = StyledButton(context)

    /**
     * Shared by the monthly label and both amount spans so the row stays one color.
     */
    private val accentColor = Color.parseColor("#0E1334")

    /**
     * Callbacks default to no-ops, so a click before the host assigns one does nothing.
     */
    var onCloseClicked: () -> Unit = {}

    var onCheckoutClicked: () -> Unit = {}

    /**
     * Called instead of onCheckoutClicked when the amount last passed to setPaymentAmount is
     * exactly 0f.
     */
    var noInvoiceCallback: () -> Unit = {}

    init {
        // FrameLayout stacks children in the order they are added, so the content added later
        // draws above the toolbar where they overlap.
        addView(toolbar, FrameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.TOP
        })
        contentView.setupContent(i_2.k(contentView) {
            addView(titleView, LinearParams.wrapContent())
            addView(subtitleView, LinearParams.wrapContent().also {
                a2.i(it, 0, getSmallSpacing(), 0, 0)
            })
            buttonContainer.centerVertically()
            buttonContainer.addView(monthlyLabel, LinearParams.weightWrapParent())
            buttonContainer.addView(amountView, LinearParams.wrapContent())
            addView(buttonContainer, LinearParams.matchWidthWrapHeight().also {
                a2.i(it, 0, getBaseSpacing(), 0, 0)
            })
            addView(checkoutButton, LinearParams.matchWidthWrapHeight().also {
                a2.i(it, 0, getBaseSpacing(), 0, 0)
            })
        })
        addView(contentView, FrameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        })
        // The lambda reads onCloseClicked when clicked, so assigning the property after
        // construction still takes effect.
        toolbar.addSideIcon(
            1,
            AppStyle.closeIcon,
            "close"
        ) { onCloseClicked() }

        titleView.apply {
            setTextColor(Color.BLACK)
            o_2.s(this)
            o_2.w(this, 24.dp)
            text = nz.str("Pending Payment")
        }
        subtitleView.apply {
            setTextColor(Color.parseColor("#585858"))
            o_2.w(this, 15.dp)
            text = nz.str("Please Pay Your Bill To Continue Sending Bids")
        }
        val horizontalPadding = 12.dp
        val verticalPadding = 8.dp
        // Setup layer elevation
        val cardBackground = CardDrawable()
        cardBackground.setTint(Color.WHITE)
        val radius = 12.dp
        cardBackground.setRadii(radius, radius, radius, radius)
        cardBackground.setShadowColor(AppStyle.withAlpha(Color.parseColor("#999999"), 16))
        cardBackground.setShadowSize(20.dp)
        cardBackground.applyShadow()
        try {
            cardBackground.setShadowOffset(0)
        } catch (e: Exception) {
        }
        cardBackground.setShadowOffset(5.dp)
        buttonContainer.background = cardBackground
        // Vertical padding is set first; the setPadding below reuses the top and bottom just set,
        // so only the horizontal sides change.
        buttonContainer.setVerticalPadding(verticalPadding)
        buttonContainer.setPadding(
            horizontalPadding,
            buttonContainer.paddingTop,
            horizontalPadding,
            buttonContainer.paddingBottom
        )
        buttonContainer.disableClipping()

        monthlyLabel.apply {
            text = nz.str("Monthly bid")
            setTextColor(accentColor)
            o_2.w(this, 16.dp)
        }
        amountView.apply {
            setTextColor(accentColor)
            o_2.w(this, 19.dp)
        }
        checkoutButton.apply {
            o_2.s(this)
        }
        // The gradient runs from top-right to bottom-left, with white between the two tinted
        // colors.
        setGradientBackground(
            intArrayOf(
                AppStyle.withAlpha(Color.parseColor("#E60F0F"), 17),
                Color.WHITE,
                AppStyle.withAlpha(Color.parseColor("#4D96FF"), 23)
            ),
            0f,
            GradientDrawable.Orientation.TR_BL
        )
        // This base padding is what setInsetPadding adds to.
        val spacing = getBaseSpacing()
        setPadding(spacing, spacing, spacing, spacing)
    }

    /**
     * Insets are added to the current padding rather than replacing it, so each call stacks. With
     * base spacing 16 and a bottom inset of 48, the bottom padding becomes 64, and a second call
     * makes it 112. Left and right insets are ignored, and the top inset goes to the toolbar only.
     */
    fun setInsetPadding(insets: Insets) {
        toolbar.applyPadding(
            toolbar.paddingLeft,
            toolbar.paddingTop + insets.top,
            toolbar.paddingRight,
            toolbar.paddingBottom
        )
        applyPadding(
            paddingLeft,
            paddingTop,
            paddingRight,
            paddingBottom + insets.bottom
        )
    }

    /**
     * Each call shows the content, rewrites both spans and replaces the button data.
     * Float.toString prints 10f as "10.0" and 12.5f as "12.5"; the number is set 1.7 times larger
     * and bold after the currency span.
     */
    fun setPaymentAmount(amount: Float) {
        contentView.showContent()
        amountView.setTexts(
            SpanItem(accentColor, " ${nz.str("KD")} ", 1f),
            SpanItem(accentColor, amount.toString(), 1.7f, DefaultTypefaces.bold)
        )
        checkoutButton.setButtonData(ButtonData(
            nz.str("Checkout"), ThemeColors.primary
        ) {
            // The amount is captured when the button is bound. Only an exact zero takes this
            // branch, so 0.001f still goes to onCheckoutClicked.
            if (amount == 0f)
                noInvoiceCallback()
            else
                onCheckoutClicked()
        })
    }

}
