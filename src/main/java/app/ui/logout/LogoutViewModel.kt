/*
 * Logs the current session out. logOut launches on viewModelScope and hands the repository call to
 * performRequestWith, which reports the outcome through stateFlow. The session is read when the
 * request runs, not when logOut is called.
 */
package app.ui.logout

import androidx.lifecycle.viewModelScope
import app.livedata.OneShotLiveData
import app.network.DataHolder
import app.payment.viewmodel.PaymentViewModel
import app.secure.Result
import kotlinx.coroutines.launch
import repository.LogoutRepository

class LogoutViewModel(
   val repository: LogoutRepository
) : PaymentViewModel(0) {

    val stateFlow = OneShotLiveData<Result<DataHolder<Any>>>()

    fun logOut() {
        viewModelScope.launch {
            performRequestWith(
                liveData = stateFlow,
                notifyUnauthorized = true,
                request = {
                   repository.logOut(repository.session.current())
                }
            )
        }
    }
}
