/*
 * Builds the payment-failed sheet. A titled SheetContentContainer wraps a StateFrameLayout, whose
 * content stacks a message header, a bordered box of receipt rows and a single full-width button.
 * StateView calls are forwarded to that layout, so loading and error states replace the whole
 * stack. setData switches back to the content and rebuilds the rows. The close action and the
 * button both call goHomeClicked, so the host reacts to either by assigning it.
 */
package app.paymentfailed

import android.content.Context
import androidx.lifecycle.o_2
import app.sheet.SheetContentContainer
import app.stateview.StateFrameLayout
import app.stateview.StateView
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import app.payment.items.PaymentItem
import payment.ReceiptRowView
import payment.ReceiptHeaderView
import payment.ReceiptFileHandler
import dimens.Dimens
import ui.Palette
import ui.ThemeColors
import ui.loadWithKey
import ui.button.ButtonData
import ui.button.StyledButton
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.getBaseSpacing
import com.lanrevan.taaalPro.ui.extensions.getLargeSpacing
import com.onesignal.a2
import com.onesignal.i_2
import views.applyRoundedBackground as applyBorderedBackground

class PaymentFailedView(context: Context) : ItemMarginLayout(context), StateView {

    override fun showLoading(percentage: Float) {
        content.showLoading(percentage)
    }
    override fun showError(
        subTitle: String,
        description: String?,
        titleBtn: String?,
        errorText: String?,
        errorButtons: ButtonData?
    ) {
        content.showError(subTitle,description,titleBtn, errorText, errorButtons)
    }
    /**
     * Property initializers and init blocks run in the order written, so these fields exist before
     * either init block below uses them.
     */
    private val content = StateFrameLayout(context)
    private val messageView = ReceiptHeaderView(context)
    private val resultLayout = ItemMarginLayout(context)
    private  val goHomeButton = StyledButton(context)

    /**
     * Both handlers call goHomeClicked through a lambda at click time, so a value assigned after
     * construction still takes effect. The default does nothing.
     */
    var goHomeClicked: () -> Unit = NoOpAction

    init {
        val sheet = SheetContentContainer(context)
        sheet.setTitle(nz.str("Payment Fail"))

        content.setupContent(i_2.k(content) { layout ->
            val messageParams = LinearParams.matchWidthWrapHeight()
            a2.i(messageParams, 0, getLargeSpacing(), 0, 0)
            layout.addView(messageView, messageParams)

            val resultParams = LinearParams.matchWidthWrapHeight()
            a2.i(resultParams, 0, getBaseSpacing(), 0, 0)
            layout.addView(resultLayout, resultParams)

            val buttonRow = i_2.e(layout) { row ->
                row.centerVertically()
                row.addView(goHomeButton, LinearParams.weighted(1.0f))
            }

            val buttonRowParams = LinearParams.matchWidthWrapHeight()
            a2.i(buttonRowParams, 0, getBaseSpacing(), 0, 0)
            layout.addView(buttonRow, buttonRowParams)
        })

        sheet.setContent(content)
        addView(sheet, LinearParams.matchParent())
        // Closing the sheet is treated the same as pressing the button.
        sheet.setCloseAction { goHomeClicked() }
    }

    init {
        messageView.iconView.loadWithKey("Faild Square", ReceiptFileHandler(messageView))
        messageView.labelView.text = nz.str("We were unable to process this payment. Please try again.")

        resultLayout.applyBorderedBackground(
            radius = Dimens.dp(12),
            strokeWidth = Dimens.dp(1),
            strokeColor = Palette.silver
        )
        val baseSpacing = getBaseSpacing()
        // The padding keeps the receipt rows inside the 12 dp rounded border drawn just above.
        resultLayout.setPadding(baseSpacing, baseSpacing, baseSpacing, baseSpacing)


        o_2.s(goHomeButton)
        goHomeButton.setButtonData(
            ButtonData(nz.str("Go Home"), ThemeColors.tertiary) { goHomeClicked() })
    }


    /**
     * Old rows are removed before adding new ones, so repeated calls replace the list rather than
     * append. An empty list leaves the bordered box empty but still shows the content.
     */
    fun setData(items: List<PaymentItem>) {
        content.showContent()
        resultLayout.removeAllViews()
        items.forEach {
            resultLayout.addView(ReceiptRowView(resultLayout.context).apply {
                setData(it)
            }, LinearParams.matchWidthWrapHeight())
        }
    }

}
