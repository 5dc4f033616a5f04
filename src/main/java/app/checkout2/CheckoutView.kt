/*
 * Builds the checkout screen: a title bar with a back button, a switchable content area, a payment
 * summary list, payment method choices and a Pay Now button. setItems and setMethods each switch
 * the content area to its content state and rebuild their own list. Picking a method stores it and
 * enables the button. Pressing the button disables it and passes the stored method to
 * onPayNowClicked. Loading and error states are forwarded to the inner StateFrameLayout.
 */
package app.checkout2

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.lifecycle.o_2
import app.payment.items.ItemRow
import app.payment.items.PaymentItem
import app.payment.items.TotalRow
import payment.method.PaymentMethodItem
import payment.method.PaymentMethodView
import app.stateview.StateFrameLayout
import app.stateview.StateView
import app.ui.ChoiceGroupFrame
import app.ui.StatefulStyleView
import app.ui.TitleBar
import ui.button.ButtonData
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.FrameParams
import app.ui.layout2.LinearParams
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import com.onesignal.a2
import com.onesignal.i_2
import dimens.dp
import views.applyRoundedBackground as setRoundRectBackground
import ui.Palette
import ui.ThemeColors
import ui.view.ColorView
import ui.view.TitleTextView

class CheckoutView(context: Context) : ItemMarginLayout(context), StateView {

    val totalLabel = TitleTextView(context, "")
    val itemsContainer = ItemMarginLayout(context)
    val methodLabel = TitleTextView(context, "")
    val methodsContainer = ChoiceGroupFrame<PaymentMethodItem>(context)
    val payButton = StatefulStyleView(context)
    private val contentView = StateFrameLayout(context)

    /**
     * Both start as do-nothing objects, so a click before a listener is set has no effect.
     */
    private var payNowClickListener: (PaymentMethodItem) -> Unit = NoOpSelectionListener
    private var backClickListener: () -> Unit = NoOpAction

    /**
     * Null until a method row is chosen; Pay Now does nothing while it is null.
     */
    private var selectedMethod: PaymentMethodItem? = null

    fun setItems(items: List<PaymentItem>) {
        contentView.showContent()
        // Clearing first makes a repeat call replace the rows instead of appending to them.
        itemsContainer.removeAllViews()
        items.forEach { item ->
            if (item.title == nz.str("Subtotal")) {
                // a divider line goes above the subtotal row
                itemsContainer.addView(
                    ColorView(
                        itemsContainer.context, Color.parseColor("#EFEFEF")
                    ), LinearParams.matchWidthSpaced().also {
                        a2.i(it, 0, baseSpacing, 0, baseSpacing)
                    }
                )
                // The matching item is drawn with TotalRow, which adds the currency and a larger
                // amount; every other item uses ItemRow.
                itemsContainer.addView(
                    TotalRow(itemsContainer.context).apply { setData(item) },
                    LinearParams.matchWidthWrapHeight()
                )
            } else {
                itemsContainer.addView(
                    ItemRow(itemsContainer.context).apply { setData(item) },
                    LinearParams.matchWidthWrapHeight()
                )
            }
        }
    }

    fun setMethods(methods: List<PaymentMethodItem>) {
        contentView.showContent()
        methodsContainer.removeAllViews()
        methods.forEach { method ->
            methodsContainer.addView(
                PaymentMethodView(methodsContainer.context, method),
                LinearParams.matchWidthWrapHeight().also {
                    a2.i(it, 0, smallSpacing, 0, 0)
                }
            )
            // Set inside the loop, so it is reassigned once per method; with an empty list this
            // call never sets it.
            methodsContainer.childAction = { paymentMethod ->
                selectedMethod = paymentMethod
                payButton.isEnabled = true
            }
        }
    }

    init {
        addView(TitleBar(context).apply {
            setTitle(nz.str("Checkout"))
            setBackButton(OnBackClickedAction(this@CheckoutView))
        }, FrameParams(MATCH_PARENT, WRAP_CONTENT))

        // The content area's layout is built by CheckoutRootLayout, which receives this view.
        contentView.setupContent(i_2.k(contentView) { CheckoutRootLayout(this@CheckoutView)(it) })
        // The weighted params let the content area take the space left beside the title bar.
        addView(
            contentView,
            LinearParams.weightMatchParent()
        )

        totalLabel.apply {
            text = nz.str("Payment Summary")
            o_2.w(this, 16.dp)
            setTextColor(Palette.charcoal)
            o_2.s(this)
        }

        itemsContainer.apply {
            setRoundRectBackground(radius = 12.dp, strokeWidth = 1.dp, strokeColor = Palette.silver)
            baseSpacing.let { setPadding(it, it, it, it) }
        }

        methodLabel.apply {
            text = nz.str("Payment Method")
            o_2.w(this, 16.dp)
            setTextColor(Palette.charcoal)
            o_2.s(this)
        }

        payButton.apply {
            o_2.s(this)
            setButtonData(ButtonData(nz.str("Pay Now"), ThemeColors.secondary) {
                // Disabling first means a repeated tap does not fire the callback again until
                // another method pick re-enables the button.
                selectedMethod?.let {
                    isEnabled = false
                    onPayNowClicked(it)
                }
            })
        }

        baseSpacing.let { setPadding(it, it, it, it) }
    }

    /**
     * Loading and error states are shown by the inner content area only, so the title bar stays
     * visible.
     */
    override fun showLoading(alpha: Float) = contentView.showLoading(alpha)

    override fun showError(title: String, hint: String?, text: String?, actionText: String?, action: ButtonData?) =
        contentView.showError(title, hint, text, actionText, action)

    /**
     * Reads and writes go through payNowClickListener, the field the Pay Now handler calls.
     */
    var onPayNowClicked: (PaymentMethodItem) -> Unit
        get() = payNowClickListener
        set(value) {
            payNowClickListener = value
        }

    var onBackClicked: () -> Unit
        get() = backClickListener
        set(value) {
            backClickListener = value
        }
}
