/*
 * Shows one category as a tappable header, a divider and a list of checkable items, and writes
 * each check or uncheck back into the bound CategoryItem. setData fills the list, replaces the
 * adapter's click handler and applies the item's expanded state. Tapping the header flips isExpand
 * on the item itself, so the state is still there when the view is bound again. Selection changes
 * are reported through serviceItemSelected, which is read at click time, so the owner may assign
 * it after setData. The title count is refreshed after every change.
 */
package ui.category

import android.content.Context
import android.graphics.Color
import app.ui.IconView
import app.ui.checklist.CheckItemAdapter
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import app.ui.recycler.SpacedRecyclerView
import views.hide
import views.setOnDebouncedClickListener
import views.showWithFade
import dimens.dp
import com.lanrevan.taaalPro.ui.extensions.addDivider
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.onesignal.a2
import com.onesignal.hLinearLayout
import ui.Palette
import ui.view.TitleTextView

class CategoryView(context: Context) : ItemMarginLayout(context) {

    private val titleView = TitleTextView(context, "")
    private val arrowView = IconView(context, false)
    private val serviceList = SpacedRecyclerView(context)
    private val adapter = CheckItemAdapter()

    var serviceItemSelected: (Boolean) -> Unit = { }

    init {
        val layout = hLinearLayout {
            centerVertically()

            addView(
                titleView,
                LinearParams.weightWrapParent()
            )

            addView(
                arrowView,
                LinearParams(24.dp, 24.dp)
            )
        }

        val headerParams = LinearParams.matchWidthWrapHeight()
        a2.i(headerParams, 0, 0, 0, baseSpacing)
        addView(
            layout,
            headerParams
        )

        addDivider()

        addView(
            serviceList,
            LinearParams.weightMatchParent()
        )

        titleView.setTextColor(Palette.charcoal)

        arrowView.set("Right ")
        arrowView.setColor(Color.parseColor("#D9D9D9"))
        // A 90 degree rotation marks the collapsed state, and -90 marks the expanded one.
        arrowView.rotation = 90f

        serviceList.useLinearLayout()
        serviceList.adapter = adapter
    }

    fun setData(data: CategoryItem) {
        titleView.text = data.displayTitle()

        adapter.apply {
            // The view may be recycled, so the previous category's items are cleared before this
            // one's are added.
            clearItems()
            addItems(data.subList)

            onItemClick = { item ->
                if (!item.checked) {
                    //Remove Item
                    serviceItemSelected(false)
                    data.selectedSubList.remove(item)
                    // Only items that were already selected before editing are recorded in
                    // removedServices, with the id as both key and value. Unchecking a newly added
                    // item just drops it from selectedSubList.
                    data.alreadySelectedItems.find { it.id == item.id }?.let {
                        data.removedServices[item.id] = item.id
                    }
                } else {
                    //Add Item
                    serviceItemSelected(true)
                    data.selectedSubList.add(item)
                    // Checking an item again cancels any pending removal for that id.
                    data.removedServices.remove(item.id)
                }
                titleView.text = data.displayTitle()
            }
        }

        // Applied on every bind, because a recycled view may still show the previous item's arrow
        // and visibility.
        if (data.isExpand) {
            arrowView.rotation = -90f
            serviceList.showWithFade(true)
        } else {
            arrowView.rotation = 90f
            serviceList.hide()
        }

        // The listener captures this item, and each bind installs a new one, so toggling always
        // affects the item currently shown.
        setOnDebouncedClickListener(false) {
            data.isExpand = !data.isExpand

            if (!data.isExpand) {
                arrowView.rotation = 90f
                serviceList.hide()
            } else {
                arrowView.rotation = -90f
                serviceList.showWithFade(true)
            }
        }
    }
}
