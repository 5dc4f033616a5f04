/*
 * Starts the country-list fetch as a child async job, then hands it to runRequest together with
 * countriesState and CountryListHandler.
 */
package changenumber

import kotlinx.coroutines.async
import kotlinx.coroutines.CoroutineScope
import app.payment.viewmodel.PaymentViewModel

suspend fun CoroutineScope.countryList(viewModel: ChangeNumberViewModel) {
    val result = async {
        viewModel.repository.execute(viewModel.repository.api.getCountryList())
    }
    PaymentViewModel.runRequest(viewModel, viewModel.countriesState, result, CountryListHandler(viewModel))
}
