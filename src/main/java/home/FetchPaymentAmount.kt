/*
 * Suspending loader that runs the payment amount request through performRequestWith into
 * paymentState, feeding the api response to paymentUseCase.
 */
package home

class FetchPaymentAmount(private val viewModel: HomeViewModel) {
    suspend operator fun invoke() {
        viewModel.performRequestWith(viewModel.paymentState, notifyUnauthorized = true) {
            viewModel.paymentUseCase.run { getPaymentAmount(api.getPaymentAmount()) }
        }
    }
}
