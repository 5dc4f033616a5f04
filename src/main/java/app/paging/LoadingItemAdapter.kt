/*
 * Supplies a single footer row for a paged list: a LoadingRetryView whose visibility follows the
 * last entry of loadingStates and whose spinner and retry label follow loadingState.
 * PagedConcatAdapter writes loadingState and schedules the visibility change on the main thread.
 * Tapping the retry label calls the onRetry callback given at construction.
 */
package app.paging

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.layout2.ConstraintParams
import app.ui.recycler.ItemViewHolder
import loading.LoadingRetryView
import views.hide
import views.setOnDebouncedClickListener
import views.showWithFade

internal class LoadingItemAdapter(private val onRetry: () -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts with one false entry, so the footer row stays hidden until that last entry becomes
     * true.
     */
    val loadingStates = ArrayList<Boolean>(1).apply {
        repeat(1) { add(false) }
    }

    var loadingState: Int = LOADING

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ItemViewHolder
        val loadingItemView = holder.itemView
        // An empty list also hides the row.
        val shouldShowLoading = loadingStates.isNotEmpty() && loadingStates.last()
        if (loadingItemView is LoadingRetryView) {
            loadingItemView.visibility =
                if (shouldShowLoading) View.VISIBLE
                else View.GONE
            val showLoading = loadingState
            loadingItemView.retryLabel.setOnDebouncedClickListener(false) { onRetry() }

            // A state other than RETRY, LOADING or NONE leaves the spinner and the label as they
            // were.
            when (showLoading) {
                RETRY -> {
                    loadingItemView.spinner.hide()
                    loadingItemView.retryLabel.showWithFade(true)
                }
                LOADING -> {
                    loadingItemView.spinner.showWithFade(true)
                    loadingItemView.retryLabel.hide()
                }
                NONE -> {
                    loadingItemView.spinner.hide()
                    loadingItemView.retryLabel.hide()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return ItemViewHolder(LoadingRetryView(context).apply {
            layoutParams = ConstraintParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
    }

    /**
     * The row count is fixed at one; hiding uses GONE rather than removing the row.
     */
    override fun getItemCount() = 1

    companion object {
        // Values accepted by PagedConcatAdapter.setLoadingState
        const val LOADING = 1
        const val RETRY = 2
        const val NONE = 3
    }
}
