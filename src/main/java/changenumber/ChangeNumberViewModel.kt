/*
 * Holds the state for changing a phone number as several OneShotLiveData fields, some for request
 * results and some for plain values. Construction calls fetchInitialData, which runs countryList
 * with this view model on the IO dispatcher inside viewModelScope, so that work stops when the
 * view model is cleared.
 */
package changenumber

import app.livedata.OneShotLiveData
import app.network.DataHolder
import app.payment.viewmodel.PaymentViewModel
import app.repository.AuthRepository
import app.secure.RecaptchaManager
import app.secure.Result
import androidx.lifecycle.viewModelScope
import com.lanrevan.taaalPro.data.network.model.res.CountryItem
import com.lanrevan.taaalPro.data.network.model.res.ListResponse
import com.lanrevan.taaalPro.data.network.model.res.OtpResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChangeNumberViewModel(val repository: AuthRepository, val runner: RecaptchaManager) :
    PaymentViewModel() {
    val otpState = OneShotLiveData<Result<DataHolder<OtpResponse>>>()
    val voidState = OneShotLiveData<Result<DataHolder<Any>>>()
    val countriesState = OneShotLiveData<Result<DataHolder<ListResponse<CountryItem>>>>()
    val codeState = OneShotLiveData<String>()

    val numberState = OneShotLiveData<String>()

    val selectedCountry = OneShotLiveData<CountryItem>()
    init {
        fetchInitialData()
    }

    /**
     * Each call launches its own coroutine, and repeated calls are not merged.
     */
    fun fetchInitialData() {
        viewModelScope.launch(Dispatchers.IO) {
            countryList(this@ChangeNumberViewModel)
        }
    }
}
