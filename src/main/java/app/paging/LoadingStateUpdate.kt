package app.paging

/**
 * Shows or hides the footer row on the main thread, redrawing it with the adapter's current state.
 */
internal class LoadingStateUpdate(
    private val adapter: LoadingItemAdapter,
    private val visible: Boolean,
) : Runnable {
    override fun run() {
        adapter.loadingStates[adapter.loadingStates.lastIndex] = visible
        adapter.notifyItemChanged(0)
    }
}
