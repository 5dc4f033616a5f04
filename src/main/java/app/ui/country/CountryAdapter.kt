/*
 * Binds CountryItem rows into CountryItemView cells for a recycler list and reports taps through
 * onItemClick, which callers replace after construction.
 */
package app.ui.country

import android.content.Context
import app.ui.layout2.RecyclerParams
import app.ui.recycler.BaseListAdapter
import app.ui.recycler.ItemViewHolder
import com.lanrevan.taaalPro.data.network.model.res.CountryItem
import views.setOnDebouncedClickListener
import ui.country.CountryItemView

class CountryAdapter : BaseListAdapter<CountryItem>() {
    /**
     * The default does nothing, so taps are ignored until a listener is set.
     */
    var onItemClick: (CountryItem) -> Unit = {}
    override fun bindItem(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        // createItem always builds a CountryItemView, so this check passes for every holder it
        // made.
        if (view is CountryItemView) {
            view.setCounty(item)
            // onItemClick is read at tap time, so a later reassignment also reaches rows already
            // bound.
            view.setOnDebouncedClickListener(false) {
                onItemClick(item)
            }

        }
    }

    override fun createItem(context: Context, viewType: Int): ItemViewHolder {
        return ItemViewHolder(CountryItemView(context).apply {
            layoutParams = RecyclerParams()
        })
    }
}
