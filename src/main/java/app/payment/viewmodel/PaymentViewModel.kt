package app.payment.viewmodel

import androidx.lifecycle.ViewModel
import app.feedback.ToastData
import app.livedata.OneShotLiveData
import app.network.DataHolder
import app.secure.Result
import kotlinx.coroutines.Deferred

open class PaymentViewModel : ViewModel() {

    val messageEvent = OneShotLiveData<ToastData>()
    val unauthorizedEvent = OneShotLiveData<Boolean>()

    suspend fun <T> performRequest(
        liveData: OneShotLiveData<Result<DataHolder<T?>>>,
        deferredResponse: Deferred<DataHolder<T?>>,
        notifyUnauthorized: Boolean = true,
        onResponse: (DataHolder<T?>) -> Unit
    ) {
        // Empty is set before awaiting, so observers of liveData see a pending value until the
        // response arrives.
        liveData.setValue(Result.Empty())
        val response = deferredResponse.await()
        // onResponse runs before liveData gets Success or Failure, so the callback sees the
        // response first.
        onResponse(response)
        if (response.successful) {
            liveData.setValue(Result.Success(response))
        } else {
            // Only a failed 401 sets unauthorizedEvent, and its value is notifyUnauthorized, so
            // false still fires the event.
            if (response.code == 401) {
                unauthorizedEvent.setValue(notifyUnauthorized)
            }
            liveData.setValue(Result.Failure(response.meta))
        }
        // The toast is sent on success and failure alike whenever message is non-null.
        if (response.message != null)
            messageEvent.setValue(ToastData(response.message, response.successful))
    }


    suspend fun <T> performRequestWith(
        liveData: OneShotLiveData<Result<DataHolder<T?>>>,
        notifyUnauthorized: Boolean,
        request: suspend () -> DataHolder<T?>
    ) {
        liveData.setValue(Result.Empty())
        val response = request()
        if (response.successful) {
            liveData.setValue(Result.Success(response))
        } else {
            if (response.code == 401) {
                unauthorizedEvent.setValue(notifyUnauthorized)
            }
            liveData.setValue(Result.Failure(response.meta))
        }
        if (response.message != null) messageEvent.setValue(
            ToastData(
                response.message,
                response.successful
            )
        )
    }
}
