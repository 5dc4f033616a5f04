/*
 * Binds pages of PaymentHistoryItem records to bordered rows whose icon depends on payment status.
 * The status code becomes the view type. createItem turns that type into a tick row or a failed
 * row, and bindItem fills in the ID, the formatted date and the price and forwards row clicks to
 * onItemClicked.
 */
package paymenthistory

import android.content.Context
import com.lanrevan.LanrevanUtils.nz
import app.font.DefaultTypefaces
import formatting.formatKwd
import views.setOnDebouncedClickListener
import app.paging.PaginatedAdapter
import app.ui.layout2.RecyclerParams
import app.ui.recycler.ItemViewHolder
import spans.SpanItem
import ui.Palette
import app.util.AppUtils
import java.text.SimpleDateFormat

class PaymentHistoryAdapter : PaginatedAdapter<PaymentHistoryItem>() {
    var onItemClicked: (PaymentHistoryItem) -> Unit = PaymentHistoryItemNoOp

    override fun getItemViewType(position: Int): Int {
        return items[position].status.code
    }

    override fun bindItem(
        holder: ItemViewHolder,
        position: Int
    ) {
        val item = items[position]
        // The cast holds because createItem only creates SquareItemView subclasses.
        val row = holder.itemView as SquareItemView
        val onClick = { onItemClicked(item) }
        row.title.setText(
            "${nz.str("ID")} ${item.paymentId ?: "-"}"
        )

        // The date string is parsed as UTC, then shown as day/month/year in the default time zone
        // and current locale.
        val date = AppUtils.parseUtcDate(item.date)
        val displayFormat = SimpleDateFormat("dd/MM/yyyy", AppUtils.getCurrentLocale()).apply {
            timeZone = AppUtils.getDefaultTimeZone()
        }
        row.subtitle.setText(displayFormat.format(date))
        row.prices.setTexts(
            SpanItem(
                Palette.charcoal,
                " ${nz.str("KD")} "
            ),
            SpanItem(
                Palette.charcoal,
                item.amount.formatKwd(),
                1.4f,
                DefaultTypefaces.bold
            )
        )
        row.setOnDebouncedClickListener(false, RowClickAction(onClick))
    }

    override fun createItem(
        context: Context,
        viewType: Int
    ): ItemViewHolder {
        // Status code 0 gets a tick row and 1 a failed row; any other code throws here, so every
        // status shown must map to one of these two.
        val view = when (viewType) {
            0 -> TickSquareRow(context)
            1 -> FailedSquareRow(context)
            else -> {
                throw IllegalArgumentException("Unknown ViewType")
            }
        }
        view.layoutParams = RecyclerParams()
        return ItemViewHolder(view)
    }

    private object PaymentHistoryItemNoOp : (PaymentHistoryItem) -> Unit {
        override fun invoke(p1: PaymentHistoryItem) {
            // No operation implementation
        }
    }
}
