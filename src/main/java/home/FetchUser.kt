package home

class FetchUser(private val viewModel: HomeViewModel) {
    /**
     * Suspends the caller; the raw API result passes through userUseCase inside the request block.
     */
    suspend operator fun invoke() {
        viewModel.performRequestWith(viewModel.userState, showLoading = true) {
            viewModel.userUseCase.run { getUser(api.getUser()) }
        }
    }
}
