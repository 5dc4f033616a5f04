/*
 * A list adapter base that asks for the next page when its last row is bound and tracks paging
 * progress in one PaginationModel. attachTo stores the load-more listener, wraps the adapter in a
 * PagedConcatAdapter given to the state view, and returns a ConcatAdapter of the list plus a
 * loading footer. A page handed to loadItems updates skip and hasMore before its items are
 * appended.
 */
package app.paging

import androidx.recyclerview.widget.ConcatAdapter
import app.stateview.StateFrameLayout
import app.ui.recycler.BaseListAdapter
import app.ui.recycler.ItemViewHolder
import com.lanrevan.taaalPro.data.network.model.res.ItemContainer

abstract class PaginatedAdapter<T : Any> : BaseListAdapter<T>() {

    internal var pagedAdapter: PagedConcatAdapter<T>? = null

    val paginationModel = PaginationModel()

    var onLoadMore: (PaginationModel) -> Unit = NoOpPageListener

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        bindItem(holder, position)

        // Binding the last row while more pages exist asks for the next page, passing the current
        // skip and take. hasMore stays false until that page arrives, so binding the row again
        // meanwhile asks for nothing.
        if (position == itemCount - 1 && paginationModel.hasMore) {
            paginationModel.hasMore = false
            pagedAdapter?.loadMoreEnabled = false

            onLoadMore(paginationModel)
        }
    }

    fun loadItems(itemsContainer: ItemContainer<T>) {
        paginationModel.apply {
            val total = itemsContainer.count
            // itemCount is read before addItems, so it is still the old count. With 20 shown and
            // 20 received with count 45, skip is 40 and hasMore is true; a later page of 5 gives
            // skip 45 and hasMore false.
            skip = itemCount + itemsContainer.items.size

            hasMore = skip < total
        }

        addItems(itemsContainer.items)
    }

    fun attachTo(stateView: StateFrameLayout, onLoadMore: (PaginationModel) -> Unit): ConcatAdapter? {
        this.onLoadMore = onLoadMore

        stateView.adapter = PagedConcatAdapter(this).also { pagedAdapter = it }

        return pagedAdapter?.run {
            // The lambda reads retryAction on each tap, so a later assignment takes effect.
            val loadingAdapter = LoadingItemAdapter { retryAction() }
            loadingItem = loadingAdapter

            ConcatAdapter(adapter, loadingAdapter)
        }
    }

    private object NoOpPageListener : (PaginationModel) -> Unit {
        override fun invoke(model: PaginationModel) {
        }
    }

    data class PaginationModel(
        var skip: Int = 0, var take: Int = 20, var hasMore: Boolean = false
    )
}
