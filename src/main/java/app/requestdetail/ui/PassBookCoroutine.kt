/*
 * Sends a pass request for one book through performRequestWith, reporting its outcome via
 * actionResult.
 */
package app.requestdetail.ui

class PassBookCoroutine(
    private val viewModel: RequestDetailViewModel,
    private val bookId: Int
) {
    suspend fun run() {
        viewModel.performRequestWith(viewModel.actionResult, true) {
            viewModel.repository.execute(viewModel.repository.api.passBook(bookId))
        }
    }
}
