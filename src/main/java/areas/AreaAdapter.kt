/*
 * Binds a list of AreaItem entries to AreaCheckView rows and turns taps into selection toggles. On
 * bind, each row takes its look from the item's isSelected. A tap on a clickable row flips
 * isSelected in the list object itself and restyles that row at once. It then passes the item to
 * onAllAreasClicked when its id is -1, or to onAreaClicked otherwise.
 */
package areas

import android.content.Context
import android.graphics.Color
import app.ui.layout2.RecyclerParams
import app.ui.recycler.BaseListAdapter
import app.ui.recycler.ItemViewHolder
import views.hide
import views.setOnDebouncedClickListener
import views.showWithFade

class AreaAdapter : BaseListAdapter<AreaItem>() {

    /**
     * Both callbacks start as empty lambdas and receive the item after isSelected has already been
     * flipped.
     */
    var onAreaClicked: (AreaItem) -> Unit = {}
    var onAllAreasClicked: (AreaItem) -> Unit = {}

    override fun bindItem(
        holder: ItemViewHolder,
        position: Int
    ) {
        val item = list[position]
        val view = holder.itemView
        // createItem only ever builds AreaCheckView rows, so this holds for every holder this
        // adapter makes.
        if (view is AreaCheckView) {
            view.titleView.text = item.title

            // Both branches set the icon and the title color, so a recycled view never keeps the
            // previous row's look.
            if (item.isSelected) {
                view.checkIcon.showWithFade(true)
                view.titleView.setTextColor(Color.parseColor("#00B27A"))
            } else {
                view.checkIcon.hide()
                view.titleView.setTextColor(Color.parseColor("#808080"))
            }

            // Example: a clickable unselected item is tapped, becomes selected, shows the check
            // and the selected color, then goes to onAreaClicked. The adapter is not notified;
            // only this view is restyled.
            view.setOnDebouncedClickListener(false) {
                // Taps on items with isClickable false do nothing at all.
                if (item.isClickable) {
                    item.isSelected = !item.isSelected

                    if (item.isSelected) {
                        view.checkIcon.showWithFade(true)
                        view.titleView.setTextColor(Color.parseColor("#00B27A"))
                    } else {
                        view.checkIcon.hide()
                        view.titleView.setTextColor(Color.parseColor("#808080"))
                    }

                    if (item.id == -1) {
                        onAllAreasClicked(item)
                    } else {
                        onAreaClicked(item)
                    }
                }
            }
        }
    }

    /**
     * viewType is ignored; every row gets the same view and RecyclerParams.
     */
    override fun createItem(
        context: Context,
        viewType: Int
    ) = ItemViewHolder(
        AreaCheckView(context)
            .apply { layoutParams = RecyclerParams() }
    )
}
