/*
 * Binds a list of CityItem entries to AreaItemView rows and forwards an area selection made inside
 * any row to the single onItemSelected callback.
 */
package ui.area

import android.content.Context
import app.ui.layout2.RecyclerParams
import app.ui.recycler.BaseListAdapter
import app.ui.recycler.ItemViewHolder

class AreaAdapter: BaseListAdapter<CityItem>() {
    var onItemSelected: () -> Unit = {}

    override fun createItem(context: Context, viewType: Int): ItemViewHolder {
        val batch = AreaItemView(context)
        batch.layoutParams = RecyclerParams()
        return ItemViewHolder(batch)
    }

    override fun bindItem(holder: ItemViewHolder, position: Int) {
        val item = list[position]
        (holder.itemView as? AreaItemView)?.apply {
            setData(item)
            // Reassigned on every bind because rows are recycled; the row calls it after each
            // selection change.
            areaItemSelected = {
                onItemSelected()
            }
        }

    }
}
