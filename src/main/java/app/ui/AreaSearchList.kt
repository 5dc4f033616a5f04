/*
 * Shows area groups in a spaced vertical recycler and narrows them by a text query. setData stores
 * the full list in areas and fills the adapter. filter rebuilds matching groups from areas, swaps
 * the adapter contents and reports through showResultCallback or noSearchResult. Both id getters
 * always read areas, never the filtered copies.
 */
package app.ui

import android.content.Context
import ui.area.AreaAdapter
import ui.area.CityItem as AreaItem
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import app.ui.recycler.SpacedRecyclerView
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import com.onesignal.a2

class AreaSearchList(context: Context) : ItemMarginLayout(context) {

    val adapter = AreaAdapter()
    /**
     * This is the full unfiltered list. Every filter call reads it, so searches find nothing until
     * setData has run.
     */
    val areas: ArrayList<AreaItem> = ArrayList()
    var noSearchResult: () -> Unit = {}
    var showResultCallback: () -> Unit = {}
    var areaSelected: () -> Unit = {}

    fun setData(list: List<AreaItem>) = run {
        areas.clear()
        areas.addAll(list)
        showResultCallback()
        adapter.clearItems()
        adapter.addItems(list)
        // The lambda reads areaSelected only when an item is selected, so assigning areaSelected
        // after setData still takes effect.
        adapter.onItemSelected = { areaSelected() }
    }

    fun filter(query: String) {
        val results = ArrayList<AreaItem>()
        if (query.isNotEmpty()) {
            areas.forEach {
                // Children are matched by a case-insensitive substring of their title, and
                // children whose areaId is -1 are skipped. For example, the query "en" keeps a
                // child titled "Central".
                val list = it.subList.filter { item ->
                    item.title.contains(query, true) && item.areaId != -1
                }

                if (list.isNotEmpty()) {
                    // A group is kept only when at least one child matches. It is rebuilt with
                    // just the matched children, and its other fields are passed through
                    // unchanged.
                    results.add(
                        AreaItem(
                            it.id,
                            it.title,
                            list,
                            it.selectedSubList,
                            it.alreadySelectedItems,
                            it.removedServices,
                            it.isExpand
                        )
                    )
                }
            }

            if (results.isNotEmpty()) {
                showResultCallback()
                adapter.clearItems()
                adapter.addItems(results)
            } else {
                noSearchResult()
            }
        } else {
            showResultCallback()
            adapter.clearItems()
            // An empty query restores every group from areas.
            adapter.addItems(areas)
        }
    }

    fun getAllSelectedAreasId(): List<Int> = ArrayList<Int>().apply {
        for (area in areas) {
            val newItems = ArrayList<Int>()

            for (item in area.selectedSubList) {
                // Check if the item ID is not already repeated in AlreadySelectedItems
                val isAlreadySelected = area.alreadySelectedItems.any {
                    it.areaId == item.areaId
                }

                // The -1 id is also left out, so only ids chosen beyond alreadySelectedItems are
                // returned. The same id selected in two groups is returned twice.
                if (!isAlreadySelected && item.areaId != -1) {
                    newItems.add(item.areaId)
                }
            }
            addAll(newItems)
        }
    }

    fun getRemovedAreasId(): List<Int> = ArrayList<Int>().apply {
        for (area in areas) {
            addAll(area.removedServices.values)
        }
    }

    init {
        val recyclerView = SpacedRecyclerView(context)
        addView(
            recyclerView,
            LinearParams.weightMatchParent().apply {
                a2.i(this, 0, smallSpacing, 0, 0)
            })
        recyclerView.useLinearLayout()
        recyclerView.setVerticalItemSpace(baseSpacing)
        recyclerView.adapter = adapter
    }
}
