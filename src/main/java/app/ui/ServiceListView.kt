/*
 * Holds the full category list, shows it in a spaced recycler and narrows it by case-insensitive
 * title search. setData loads the categories and reports the initial selected count, after which
 * the adapter's count changes are forwarded to selectedServiceSize. showResultCallback and
 * noSearchResult tell the host whether results are being shown.
 */
package app.ui

import android.content.Context
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import app.ui.recycler.SpacedRecyclerView
import com.lanrevan.taaalPro.ui.extensions.getBaseSpacing
import ui.category.CategoryItem
import ui.category.ServiceAdapter

class ServiceListView(context: Context) : ItemMarginLayout(context) {

    private val adapter: ServiceAdapter = ServiceAdapter()
    val categories: MutableList<CategoryItem> = mutableListOf()

    var selectedServiceSize: (Int) -> Unit = {}
    var noSearchResult: () -> Unit = {}
    var showResultCallback: () -> Unit = {}

    init {
        val recyclerView = SpacedRecyclerView(context)
        addView(recyclerView, LinearParams.weightMatchParent())
        recyclerView.useLinearLayout()
        recyclerView.setVerticalItemSpace(getBaseSpacing())
        recyclerView.adapter = adapter
    }

    fun getRemovedServicesId(): List<Int> {
        // Flattens the removedServices values of every category, so ids repeated across categories
        // stay repeated.
        val removed = mutableListOf<Int>()
        categories.forEach { category ->
            removed.addAll(category.removedServices.values)
        }
        return removed
    }

    fun getSelectedServicesId(): List<Int> {
        val selected = mutableListOf<Int>()
        categories.forEach { category ->
            val subItems = category.selectedSubList.filter { item ->
                category.alreadySelectedItems.find {
                    item.id == it.id
                } == null
            }
            selected.addAll(subItems.map { it.id })
        }
        return selected
    }

    fun filter(query: String) {
        val selected = mutableListOf<CategoryItem>()

        if (query.isNotEmpty()) {
            (categories).forEach { category ->
                val items = category.subList.filter { item ->
                    item.title.contains(query, true)
                }
                if (items.isNotEmpty()) {
                    selected.add(
                        CategoryItem(
                            id = category.id,
                            title = category.title,
                            subList = items,
                            selectedSubList = category.selectedSubList,
                            alreadySelectedItems = category.alreadySelectedItems,
                            removedServices = category.removedServices,
                            isExpand = category.isExpand
                        )
                    )
                }
            }
            if (selected.isNotEmpty()) {
                showResultCallback()
                adapter.clearItems()
                adapter.addItems(selected)
            } else {
                // The adapter keeps its previous items when nothing matches.
                noSearchResult()
            }
        } else {
            // An empty query restores every category.
            showResultCallback()
            adapter.clearItems()
            adapter.addItems(categories)
        }
    }

    fun setData(categories: List<CategoryItem>) {
        this.categories.clear()
        this.categories.addAll(categories)
        showResultCallback()
        adapter.clearItems()
        adapter.addItems(this.categories)
        // The lambda looks up selectedServiceSize when it runs, so reassigning that property later
        // still takes effect.
        adapter.onCountChanged = {
            selectedServiceSize(it)
        }
        // The initial count is the sum of selectedSubList sizes, so 2 and 3 selected in two
        // categories give 5. That count is pushed to the adapter and reported at once.
        var size = 0
        this.categories.forEach {
            size += it.selectedSubList.size
        }
        adapter.selectedCount = size
        adapter.onCountChanged.invoke(size)
    }
}
