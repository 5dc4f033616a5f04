/*
 * Suspending loader that sends the api user response through userUseCase into userState.
 */
package home

class FetchUser(private val viewModel: HomeViewModel) {
    suspend operator fun invoke() {
        viewModel.performRequestWith(viewModel.userState, notifyUnauthorized = true) {
            viewModel.userUseCase.run { getUser(api.getUser()) }
        }
    }
}
