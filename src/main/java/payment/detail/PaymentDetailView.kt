/*
 * Builds the payment detail screen: a title bar above a state container that holds a status card,
 * a summary card and a details card, with a heading over each list card. Loading and error calls
 * go to that container. The setters fill the title, the status card and the row lists from payment
 * data. The list setters clear old rows first, so they can be called repeatedly.
 */
package payment.detail

import android.content.Context
import android.graphics.Color
import androidx.lifecycle.o_2
import app.payment.items.ItemRow
import app.payment.items.PaymentItem
import app.payment.items.PaymentStatus
import app.payment.items.TotalRow
import app.stateview.StateFrameLayout
import app.stateview.StateView
import app.ui.TitleBar
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import com.onesignal.a2
import com.onesignal.i_2
import ui.Palette
import ui.button.ButtonData
import ui.loadFile
import ui.loadWithKey
import ui.view.ColorView
import ui.view.TitleTextView
import dimens.Dimens
import views.applyRoundedBackground

class PaymentDetailView(context: Context) : ItemMarginLayout(context), StateView {
	override fun showLoading(itemCount: Float) {
		return content.showLoading(itemCount)
	}

	override fun showError(
		errorTitle: String, errorMessage: String?, rawError: String?, diagnosticHint: String?,
		retryButton: ButtonData?
	) {
		return content.showError(errorTitle, errorMessage, rawError, diagnosticHint, retryButton)
	}

	/**
	 * Property initializers run in declaration order and come before the init block. If they were
	 * moved below init, they would still be null when init uses them.
	 */
	val content = StateFrameLayout(context)
	val toolbar = TitleBar(context)
	val statusView = PaymentStatusView(context)
	val summaryTitle = TitleTextView(context, "")
	val summaryList = ItemMarginLayout(context)
	val detailsTitle = TitleTextView(context, "")
	val detailsList = ItemMarginLayout(context)

	/**
	 * The default is NoOpAction, so the back button does nothing until a caller assigns a handler.
	 * The toolbar lambda reads this property on each press, so reassigning it later takes effect.
	 */
	var onBackPressed: () -> Unit = NoOpAction

	init {

		addView(
			toolbar,
			LinearParams.LinearParamsBuilder.matchWidthWrapHeight()
		)

		// each section gets a top margin only
		content.setupContent(i_2.k(content) { group ->

			group.addView(
				statusView,
				LinearParams.LinearParamsBuilder.matchWidthWrapHeight().also {
					a2.i(it, 0, baseSpacing, 0, 0)
				}
			)

			group.addView(
				summaryTitle,
				LinearParams.LinearParamsBuilder.matchWidthWrapHeight().also {
					a2.i(it, 0, smallSpacing, 0, 0)
				}
			)

			group.addView(
				summaryList,
				LinearParams.LinearParamsBuilder.matchWidthWrapHeight().also {
					a2.i(it, 0, smallSpacing, 0, 0)
				}
			)

			group.addView(
				detailsTitle,
				LinearParams.LinearParamsBuilder.matchWidthWrapHeight().also {
					a2.i(it, 0, baseSpacing, 0, 0)
				}
			)

			group.addView(
				detailsList,
				LinearParams.LinearParamsBuilder.matchWidthWrapHeight().also {
					a2.i(it, 0, smallSpacing, 0, 0)
				}
			)
		})

		addView(
			content,

			LinearParams.LinearParamsBuilder.weightMatchParent()
		)

		toolbar.setBackButton {
			onBackPressed()
		}

		statusView.applyRoundedBackground(
			radius = Dimens.dp(12),
			strokeWidth = Dimens.dp(1),
			strokeColor = Palette.silver
		)

		summaryTitle.text =
			nz.str("Payment Summary")
		o_2.w(summaryTitle, Dimens.dp(16))
		summaryTitle.setTextColor(Palette.charcoal)
		o_2.s(summaryTitle)

		summaryList.applyRoundedBackground(
			radius = Dimens.dp(12),
			strokeWidth = Dimens.dp(1),
			strokeColor = Palette.silver
		)
		summaryList.setPadding(
			baseSpacing, baseSpacing, baseSpacing, baseSpacing
		)

		detailsTitle.text =
			nz.str("Payment Details")

		o_2.w(detailsTitle, Dimens.dp(16))
		detailsTitle.setTextColor(Palette.charcoal)
		o_2.s(detailsTitle)

		detailsList.applyRoundedBackground(
			radius = Dimens.dp(12),
			strokeWidth = Dimens.dp(1),
			strokeColor = Palette.silver
		)
		detailsList.setPadding(
			baseSpacing, baseSpacing, baseSpacing, baseSpacing
		)
		this.setPadding(baseSpacing, baseSpacing, baseSpacing, baseSpacing)
	}

	/**
	 * A null id shows a dash. setPaymentId(null) ends the title with " #-", and setPaymentId("42")
	 * ends it with " #42".
	 */
	fun setPaymentId(id: String?) {
		toolbar.setTitle("${nz.str("ID")} #${id ?: "-"}")
	}

	/**
	 * Each known status sets the label text and loads an icon by key. The icon is filled from
	 * inside the loadWithKey callback rather than directly.
	 */
	fun setStatus(status: PaymentStatus) {
		when (status) {
			PaymentStatus.PAID -> {
				statusView.label.text = nz.str("Payment Success")
				statusView.icon.loadWithKey("Tick Square") { file ->
					statusView.icon.loadFile(file)
				}
			}

			PaymentStatus.CANCELED -> {
				statusView.label.text = nz.str("Payment Fail")
				statusView.icon.loadWithKey("Faild Square") { file ->
					statusView.icon.loadFile(file)
				}
			}
		}
	}

	/**
	 * An empty list leaves the summary card showing only its padding and rounded background.
	 */
	fun setSummary(items: List<PaymentItem>) {

		summaryList.removeAllViews()

		items.forEach { item ->
			summaryList.addView(
				ItemRow(summaryList.context).apply {
					setData(item)
				},
				LinearParams.LinearParamsBuilder.matchWidthWrapHeight()
			)
		}
	}

	/**
	 * Every item becomes an ItemRow except an item whose title equals the Subtotal text, which
	 * gets a divider and a TotalRow instead. For example, [Fee, Tax, Subtotal, Tip] gives a Fee
	 * row, a Tax row, a divider, a total row and a Tip row. Each matching item adds its own
	 * divider.
	 */
	fun setDetails(items: List<PaymentItem>) {

		detailsList.removeAllViews()

		items.forEach { item ->

			if (item.title == nz.str("Subtotal")) {
				// divider above the total row
				detailsList.addView(
					ColorView(
						detailsList.context,
						Color.parseColor("#EFEFEF")
					),
					LinearParams.LinearParamsBuilder.matchWidthSpaced().also {
						a2.i(it, 0, baseSpacing, 0, baseSpacing)
					}
				)
				detailsList.addView(
					TotalRow(detailsList.context).apply {
						setData(item)
					},
					LinearParams.LinearParamsBuilder.matchWidthWrapHeight()
				)
				// This skips the ItemRow below, so a matching item is not shown twice.
				return@forEach
			}
			detailsList.addView(
				ItemRow(detailsList.context).apply {
					setData(item)
				},
				LinearParams.LinearParamsBuilder.matchWidthWrapHeight()
			)
		}
	}
}
