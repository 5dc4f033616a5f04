package app.paging

/**
 * The footer states StateFrameLayout asks PagedConcatAdapter.setLoadingState for.
 */
object ConcatAdapterState {
    const val Loading = LoadingItemAdapter.LOADING
    const val Fail = LoadingItemAdapter.RETRY
    const val Content = LoadingItemAdapter.NONE
}
