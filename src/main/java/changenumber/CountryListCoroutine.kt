package changenumber

import concurrency.createScope
import kotlinx.coroutines.CoroutineScope
import app.payment.viewmodel.PaymentViewModel

suspend fun CoroutineScope.countryList(viewModel: ChangeNumberViewModel) {
    // The country result goes to countriesState, and CountryListHandler then preselects a default.
    val result = createScope(this) {
        viewModel.repository.execute(viewModel.repository.api.getCountryList())
    }
    PaymentViewModel.runRequest(viewModel, viewModel.countriesState, result, CountryListHandler(viewModel))
}
