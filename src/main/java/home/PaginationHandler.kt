/*
 * Passes each pagination model it receives, as the same instance, straight to the screen's
 * paginationCallback.
 */
package home

import app.paging.PaginatedAdapter

class PaginationHandler(private val screen: HomeFragment2) : Function1<PaginatedAdapter.PaginationModel, Unit> {
    override fun invoke(item: PaginatedAdapter.PaginationModel) {
        screen.paginationCallback.invoke(item)
    }
}
