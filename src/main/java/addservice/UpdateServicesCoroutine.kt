/*
 * Sends the added and removed service ids to the server and, on success, publishes the resulting
 * selection. The send runs as an async task in the caller's scope and goes through runRequest with
 * updateState and a filtering callback.
 */
package addservice

import app.network.DataHolder
import com.lanrevan.taaalPro.data.network.model.req.UpdateListReq
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class UpdateServicesCoroutine(
    private val viewModel: AddServiceViewModel,
    private val added: List<Int>,
    private val removed: List<Int>
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val task = scope.async { SendServiceUpdateCoroutine(viewModel, added, removed)() }

        viewModel.runRequest(
            viewModel.updateState,
            task,
            FilterSelectedServicesCallback(viewModel, added, removed)
        )
    }

    class SendServiceUpdateCoroutine(
        private val viewModel: AddServiceViewModel,
        private val added: List<Int>,
        private val removed: List<Int>
    ) {
        suspend operator fun invoke() = with(viewModel.repository) {
            // The ids are copied into mutable lists for the request body.
            execute(api.updateList(UpdateListReq(added.toMutableList(), removed.toMutableList())))
        }
    }

    class FilterSelectedServicesCallback(
        private val viewModel: AddServiceViewModel,
        private val added: List<Int>,
        private val removed: List<Int>
    ) : (DataHolder<*>) -> Unit {
        override fun invoke(it: DataHolder<*>) {
            if (it.successful) {
                // A service counts as selected if its id was added, or if it was already selected
                // and not removed. For example, with added [5] and removed [2], an already
                // selected id 7 stays, a selected id 2 is dropped, and id 5 is included.
                // Categories with null services contribute nothing.
                viewModel.selectedServices.emit(
                    viewModel.categories.flatMap { it.services ?: emptyList() }
                        .filter { added.contains(it.id) || (it.isSelected && !removed.contains(it.id)) }
                )
            }
        }
    }
}
