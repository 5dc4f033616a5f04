/*
 * Ties a list adapter to its loading footer, which PaginatedAdapter.attachTo sets, and holds a
 * retry callback and a load-more flag.
 */
package app.paging

import android.os.Handler
import android.os.Looper
import app.ui.recycler.BaseListAdapter

class PagedConcatAdapter<T : Any>(
    val adapter: BaseListAdapter<T>
) {
    internal var loadingItem: LoadingItemAdapter? = null

    var retryAction: () -> Unit = UnitAction

    var loadMoreEnabled = true

    fun setLoadingState(visible: Boolean, state: Int) {
        // Without a footer nothing happens; otherwise the state is stored at once and the
        // visibility update is posted to the main looper.
        loadingItem?.apply {
            loadingState = state
            Handler(Looper.getMainLooper()).post(LoadingStateUpdate(this, visible))
        }
    }

    private object UnitAction : () -> Unit {
        override fun invoke() {
        }
    }
}
