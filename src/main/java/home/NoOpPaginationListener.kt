/*
 * Default pagination callback that ignores every PaginationModel it receives.
 */
package home

import app.paging.PaginatedAdapter

object NoOpPaginationListener :(PaginatedAdapter.PaginationModel) -> Unit{
    override fun invoke(it: PaginatedAdapter.PaginationModel) {

    }

}
