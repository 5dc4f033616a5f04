/*
 * Builds the payment-result screen: a title bar above a state-switching frame that holds a receipt
 * header, a divided list of receipt rows and a row with two buttons. The three click callbacks are
 * mutable fields that start as do-nothing objects. The buttons and the title-bar icons call them
 * through lambdas, so a callback assigned after construction still takes effect. setData moves the
 * frame to its content state and rebuilds the rows, while showError and showLoading forward to the
 * same frame and leave the title bar in place.
 */
package app.payment.success

import android.content.Context
import androidx.lifecycle.o_2
import app.payment.items.PaymentItem
import app.stateview.StateFrameLayout
import app.stateview.StateView
import app.ui.TitleBar
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.lanrevan.taaalPro.ui.extensions.largeSpacing
import com.onesignal.a2
import com.onesignal.i_2
import decoration.setDividers
import dimens.Dimens
import payment.ReceiptFileHandler
import payment.ReceiptHeaderView
import payment.ReceiptRowView
import ui.Palette
import ui.ThemeColors
import ui.button.ButtonData
import ui.button.StyledButton
import ui.loadWithKey

class PaymentSuccessView(context: Context) : ItemMarginLayout(context), StateView {

    val content: StateFrameLayout = StateFrameLayout(context)
    val header: ReceiptHeaderView = ReceiptHeaderView(context)
    val listContainer = ItemMarginLayout(context)
    /**
     * These fields are read only when a click happens, so the owner may assign them at any time
     * after construction.
     */
    var onSnapshotClicked: () -> Unit = DefaultSnapshotAction
    var goHomeClicked: () -> Unit = DefaultGoHomeAction
    var detailClicked: () -> Unit = DefaultDetailAction
    val goHomeButton = StyledButton(context)
    val detailButton = StyledButton(context)

    init {
        val titleBar = TitleBar(context)
        addView(titleBar, LinearParams.matchWidthWrapHeight())

        // All views are built once here and kept as fields, so that setData and the state calls
        // can reach them later.
        content.setupContent(
            i_2.k(content) { column ->
                val headerParams = LinearParams.matchWidthWrapHeight()
                a2.i(headerParams, 0, largeSpacing, 0, 0)
                column.addView(header, headerParams)

                val listParams = LinearParams.matchWidthWrapHeight()
                a2.i(listParams, 0, baseSpacing, 0, 0)
                column.addView(listContainer, listParams)

                val buttonRow = i_2.e(column) { row ->
                    row.centerVertically()
                    // Both buttons have a weight of 1, so each takes half of the row's width
                    // whatever its label length.
                    val goHomeParams = LinearParams.weightWrap(1f)
                    a2.i(goHomeParams, 0, 0, Dimens.dp(4), 0)
                    row.addView(goHomeButton, goHomeParams)
                    val detailParams = LinearParams.weightWrap(1f)
                    a2.i(detailParams, Dimens.dp(4), 0, 0, 0)
                    row.addView(detailButton, detailParams)
                }
                val rowParams = LinearParams.matchWidthWrapHeight()
                a2.i(rowParams, 0, baseSpacing, 0, 0)
                column.addView(buttonRow, rowParams)
            }
        )
        // The weight lets the content frame fill the height left under the title bar.
        addView(content, LinearParams.weightMatchParent())

        titleBar.apply {
            setTitle(nz.str("Payment Result"))
            // The back button calls the same callback as Go Home, so both leave the screen in the
            // same way.
            setBackButton { goHomeClicked() }
            addSideIcon(
                side = 2,
                color = Palette.charcoalDark,
                icon = "Download"
            ) { onSnapshotClicked() }
        }

        header.apply {
            iconView.loadWithKey(
                "Tick Square",
                ReceiptFileHandler(this@apply)
            )
            labelView.setText(nz.str("Your payment has been successfully submitted!"))
        }
        listContainer.apply {
            // Draws 1dp silver dividers with 12dp spacing between the receipt rows added by
            // setData.
            setDividers(Dimens.dp(12), thickness = Dimens.dp(1), color = Palette.silver)
            setPadding(baseSpacing, baseSpacing, baseSpacing, baseSpacing)
        }
        o_2.s(goHomeButton)
        goHomeButton.setButtonData(
            ButtonData(
                text = nz.str("Go Home"),
                buttonStyle = ThemeColors.tertiary,
                action = { goHomeClicked() }
            )
        )
        o_2.s(detailButton)
        detailButton.setButtonData(
            ButtonData(
                text = nz.str("Detail"),
                buttonStyle = ThemeColors.primary,
                action = { detailClicked() }
            )
        )
        setPadding(baseSpacing, baseSpacing, baseSpacing, baseSpacing)
    }

    fun setData(list: List<PaymentItem>) {
        // Switches away from any earlier loading or error state before the rows are filled.
        content.showContent()
        listContainer.apply {
            // Clearing first makes repeated calls replace the rows instead of appending to them;
            // an empty list leaves the card with only its padding.
            removeAllViews()
            list.forEach {
                addView(
                    ReceiptRowView(context).apply {
                        setData(it)
                    },
                    LinearParams.matchWidthWrapHeight()
                )
            }
        }

    }

    /**
     * Only the content frame shows the error, so the title bar's back and download actions stay
     * available.
     */
    override fun showError(
        message: String,
        subMessage: String?,
        detailText: String?,
        actionText: String?,
        action: ButtonData?
    ) {
        content.showError(
            message,
            subMessage,
            detailText,
            actionText,
            action
        )
    }

    /**
     * The percentage is passed to the content frame unchanged.
     */
    override fun showLoading(loadingPercentage: Float) {
        content.showLoading(loadingPercentage)
    }

}
