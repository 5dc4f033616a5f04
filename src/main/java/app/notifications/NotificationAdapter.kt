package app.notifications

import android.content.Context
import android.net.Uri
import android.view.View
import views.setOnDebouncedClickListener
import app.paging.PaginatedAdapter
import app.ui.layout2.RecyclerParams
import app.ui.recycler.ItemViewHolder
import java.text.SimpleDateFormat
import java.util.TimeZone

class NotificationAdapter : PaginatedAdapter<UiListItem>() {

    var onReadListener : (id:Int)->Unit = {}
    var onWalletLimitListener : ()->Unit = {}
    var onAgentIdListener : (id:Int)->Unit = {}

    override fun getItemViewType(position: Int): Int {
        val item = list[position]
        return if (item is UiNotificationDate) {
            1
        } else {
            0
        }
    }

    override fun bindItem(holder: ItemViewHolder, position: Int) {
        val item = list[position]
        val view = holder.itemView
        if (view is NotificationView) {
            item as UiNotification
            view.setOnDebouncedClickListener(false) {
                if (!item.isSeen) {
                    onReadListener(item.id)
                }
                if (item.type == "AGENT_OPPORTUNITY") {
                    val uri = Uri.parse(item.link)
                    uri.getQueryParameter("id")?.toInt()?.let {
                        onAgentIdListener(it)
                    }
                }
                if (item.type == "AGENT_WALLET_LIMIT") {
                    onWalletLimitListener()
                }
            }
            view.setItem(item)
        }
        if (view is DateHeaderView) {
            item as UiNotificationDate
            val date =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS'Z'").apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }.parse(item.date)
            view.setDate(date)
        }
    }

    override fun createItem(context: Context, viewType: Int): ItemViewHolder {
        val view: View = when (viewType) {
            1 -> {
                DateHeaderView(context)
            }

            0 -> {
                NotificationView(context)
            }

            else -> {
                View(context)
            }
        }
        view.layoutParams = RecyclerParams()

        return ItemViewHolder(view)
    }

}
