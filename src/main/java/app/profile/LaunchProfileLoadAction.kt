/*
 * Launches PaymentAmountLoader on Dispatchers.IO within the fragment view model's viewModelScope,
 * so it is cancelled when that view model is cleared.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LaunchProfileLoadAction(private val fragment: ProfileFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.createViewModel()
        viewModel.viewModelScope.launch(Dispatchers.IO, block = PaymentAmountLoader(viewModel))
    }
}
