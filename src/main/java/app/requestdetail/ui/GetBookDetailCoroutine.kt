/*
 * Fetches one book's detail in the caller's scope and hands the pending response to runRequest,
 * which reports it through bookResult.
 */
package app.requestdetail.ui

import kotlinx.coroutines.CoroutineScope
import app.payment.viewmodel.PaymentViewModel.Companion.runRequest
import kotlinx.coroutines.async

class GetBookDetailCoroutine(private val viewModel: RequestDetailViewModel, private val bookId: Int) {

	suspend fun run(scope: CoroutineScope) {
		val response = scope.async {
			viewModel.repository.execute(viewModel.repository.api.bookDetail(bookId))
		}

		// Only a successful response replaces viewModel.book.
		runRequest(viewModel, viewModel.bookResult, response) { dataHolder ->
			if (dataHolder.successful) viewModel.book = dataHolder.result!!
		}
	}
}
