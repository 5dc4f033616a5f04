/*
 * Loads the country list as soon as the view model is built and preselects the entry whose code is
 * "+965", publishing both through one-shot live data. The OTP and verification state fields are
 * filled by the loader classes in this package.
 */
package app.login

import app.livedata.OneShotLiveData
import app.network.DataHolder
import app.secure.RecaptchaManager
import app.payment.viewmodel.PaymentViewModel
import app.repository.AuthRepository
import app.secure.Result
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import com.lanrevan.taaalPro.data.network.model.res.CountryItem
import com.lanrevan.taaalPro.data.network.model.res.ListResponse
import com.lanrevan.taaalPro.data.network.model.res.OtpResponse
import com.lanrevan.taaalPro.data.network.model.res.VerifyResponse

class LoginViewModel(val repository: AuthRepository, val recaptcha: RecaptchaManager) :
    PaymentViewModel(0) {

    val countryListState = OneShotLiveData<Result<DataHolder<ListResponse<CountryItem>>>>()
    val verifyOtpState = OneShotLiveData<Result<DataHolder<VerifyResponse>>>()
    val stringState = OneShotLiveData<String>()
    val secondaryStringState = OneShotLiveData<String>()
    val selectedCountry = OneShotLiveData<CountryItem>()
    val otpState = OneShotLiveData<Result<DataHolder<OtpResponse>>>()

    init {
        // Runs from the constructor, so the request starts once per instance without the screen
        // asking for it.
        getCountryList()
    }

    fun getCountryList() {
        viewModelScope.launch {
            val result = async {
                repository.callApi(repository.api.getCountryList())
            }
            performRequest(countryListState, result, false) {
                if (it.successful) {
                    // A successful response is taken to carry a non-null result. Every item is
                    // scanned, so if several match "+965", the last one ends up selected.
                    it.result!!.items.forEach { country ->
                        if (country.code == "+965") {
                            selectedCountry.value = country
                        }
                    }
                }
            }
        }
    }
}
