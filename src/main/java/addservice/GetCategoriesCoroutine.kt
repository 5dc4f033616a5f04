/*
 * Loads the categories. The fetch starts as an async task in the caller's scope and is handed to
 * runRequest together with categoriesState and a callback that stores the items.
 */
package addservice

import app.network.DataHolder
import com.lanrevan.taaalPro.data.network.model.res.Category
import com.lanrevan.taaalPro.data.network.model.res.ListResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class GetCategoriesCoroutine(private val viewModel: AddServiceViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val task = scope.async { FetchCategoriesCoroutine(viewModel)() }

        viewModel.runRequest(viewModel.categoriesState, task, GetCategoriesCallback(viewModel))
    }

    class FetchCategoriesCoroutine(private val viewModel: AddServiceViewModel) {
        suspend operator fun invoke() = with(viewModel.repository) {
            execute(api.areaType())
        }
    }

    class GetCategoriesCallback(private val viewModel: AddServiceViewModel) : (DataHolder<ListResponse<Category>>) -> Unit {
        override fun invoke(data: DataHolder<ListResponse<Category>>) {
            // On success, the stored categories are replaced by the response items; on failure
            // they stay as they were.
            if (data.successful) {
                viewModel.categories.clear()
                viewModel.categories.addAll(data.result!!.items)
            }
        }
    }

}
