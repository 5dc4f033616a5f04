/*
 * Binds CheckItem entries to CheckItemView rows in a recycler list and reports taps through
 * onItemClick. Each bind sets the label text, and it sets the icon and the label colour from the
 * item's checked flag. It then installs a ToggleCheckAction that changes the item and the row in
 * place before calling onItemClick.
 */
package app.ui.checklist

import android.content.Context
import androidx.core.graphics.toColorInt
import app.ui.layout2.RecyclerParams
import app.ui.recycler.BaseListAdapter
import app.ui.recycler.ItemViewHolder
import views.hide
import views.setOnDebouncedClickListener
import views.showWithFade

class CheckItemAdapter : BaseListAdapter<CheckItem>() {
    var onItemClick: (CheckItem) -> Unit = {}

    override fun createItem(context: Context, viewType: Int): ItemViewHolder {
        val item = CheckItemView(context)
        item.layoutParams = RecyclerParams()
        return ItemViewHolder(item)
    }

    override fun bindItem(holder: ItemViewHolder, position: Int) {
        val item = list[position]

        val view = holder.itemView
        if (view is CheckItemView) {
            view.label.text = item.title

            if (item.checked) {
                view.check.showWithFade(true)
                view.label.setTextColor("#00B27A".toColorInt())
            } else {
                view.check.hide()
                view.label.setTextColor("#808080".toColorInt())
            }

            // The click listener is replaced on every bind, so a recycled view acts only on the
            // item now at its position.
            view.setOnDebouncedClickListener(false, ToggleCheckAction(item, view) {
                onItemClick(
                    item
                )
            })
        }
    }
}
