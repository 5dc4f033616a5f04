package app.profile

import kotlinx.coroutines.CoroutineScope

/** Requests the user again, for the Retry of a failed user step. */
class UserLoader(private val viewModel: ProfileViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.getUser()
}

/** Requests the payment amount again, for the Retry of a failed payment step. */
class PaymentAmountLoader(private val viewModel: ProfileViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.getPaymentAmount()
}

/** Requests the leads again, for the Retry of a failed leads step. */
class GetLeadsCoroutine(private val viewModel: ProfileViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.getLeads()
}
