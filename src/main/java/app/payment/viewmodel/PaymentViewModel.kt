/*
 * Base view-model that runs network calls and reports them through one-shot live data. Both
 * request paths first set Result.Empty on the caller's live data. They then set Success for a
 * successful DataHolder or the Failure from failureOf otherwise, and last post any server message
 * to messageEvent with its success flag. One path awaits an already started Deferred and calls
 * onResponse before the result is set; the other invokes a suspend lambda itself. The remaining
 * suspend functions, including the companion's, only forward to these two.
 */
package app.payment.viewmodel

import androidx.lifecycle.ViewModel
import app.feedback.ToastData
import app.livedata.OneShotLiveData
import app.network.DataHolder
import app.secure.Result
import com.lanrevan.taaalPro.data.network.model.res.Meta
import kotlinx.coroutines.Deferred

/** The view-model base the fragments name. */
typealias BaseViewModel = PaymentViewModel

open class PaymentViewModel() : ViewModel() {

    /** For subclasses that pass a flags argument; it is not used. */
    @Suppress("UNUSED_PARAMETER")
    constructor(flags: Int) : this()

    /**
     * Fed by both request paths whenever the response carries a non-null message, on success as
     * well as failure.
     */
    val messageEvent = OneShotLiveData<ToastData>()
    val unauthorizedEvent = OneShotLiveData<Boolean>()

    /**
     * onResponse runs before Success or Failure is set, so observers still see Empty while it
     * runs. If it throws, neither the result nor the message is posted.
     */
    suspend fun <T> performRequest(
        liveData: OneShotLiveData<Result<DataHolder<T>>>,
        deferredResponse: Deferred<DataHolder<T>>,
        notifyUnauthorized: Boolean = true,
        onResponse: (DataHolder<T>) -> Unit
    ) {
        // Empty goes out before any waiting, so observers can show a loading state.
        liveData.setValue(Result.Empty())
        // await rethrows the Deferred's exception, which leaves the live data at Empty.
        val response = deferredResponse.await()
        onResponse(response)
        if (response.successful) {
            liveData.setValue(Result.Success(response))
        } else {
            liveData.setValue(failureOf(response, notifyUnauthorized))
        }
        response.message?.let {
            messageEvent.setValue(ToastData(it, response.successful))
        }
    }


    /**
     * Unlike the Deferred path, there is no onResponse hook here; the request runs in the caller's
     * coroutine.
     */
    suspend fun <T> performRequestWith(
        liveData: OneShotLiveData<Result<DataHolder<T>>>,
        notifyUnauthorized: Boolean,
        request: suspend () -> DataHolder<T>
    ) {
        liveData.setValue(Result.Empty())
        val response = request()
        if (response.successful) {
            liveData.setValue(Result.Success(response))
        } else {
            liveData.setValue(failureOf(response, notifyUnauthorized))
        }
        response.message?.let { message -> messageEvent.setValue(
            ToastData(
                message,
                response.successful
            )
        ) }
    }

    /**
     * The failure [response] reports: its meta, or one made of its code and message when the
     * server sent none. Only a failed 401 sets unauthorizedEvent, and its value is
     * notifyUnauthorized, so false still fires the event.
     */
    fun failureOf(response: DataHolder<*>, notifyUnauthorized: Boolean = true): Result.Failure<Nothing> {
        if (response.code == 401) {
            unauthorizedEvent.setValue(notifyUnauthorized)
        }
        return Result.Failure(response.meta ?: Meta(response.code, response.message.orEmpty(), null))
    }

    /** [performRequest] under the names callers use. */
    suspend fun <T> handleResult(
        liveData: OneShotLiveData<Result<DataHolder<T>>>,
        deferredResponse: Deferred<DataHolder<T>>,
        onResponse: (DataHolder<T>) -> Unit
    ) = performRequest(liveData, deferredResponse, onResponse = onResponse)

    /**
     * Like handleResult and runRequest, this leaves notifyUnauthorized at its default of true.
     */
    suspend fun <T> run(
        liveData: OneShotLiveData<Result<DataHolder<T>>>,
        deferredResponse: Deferred<DataHolder<T>>,
        onResponse: (DataHolder<T>) -> Unit
    ) = performRequest(liveData, deferredResponse, onResponse = onResponse)

    suspend fun <T> runRequest(
        liveData: OneShotLiveData<Result<DataHolder<T>>>,
        deferredResponse: Deferred<DataHolder<T>>,
        onResponse: (DataHolder<T>) -> Unit
    ) = performRequest(liveData, deferredResponse, onResponse = onResponse)

    /** [performRequestWith] under the name callers use. */
    suspend fun <T> performRequest(
        liveData: OneShotLiveData<Result<DataHolder<T>>>,
        notifyUnauthorized: Boolean,
        request: suspend () -> DataHolder<T>
    ) = performRequestWith(liveData, notifyUnauthorized, request)

    /**
     * Lets code holding a view-model run a Deferred request through it, with that view-model's
     * events receiving the results.
     */
    companion object {
        /** [performRequest] on [viewModel], for callers outside it. */
        suspend fun <T> runRequest(
            viewModel: PaymentViewModel,
            liveData: OneShotLiveData<Result<DataHolder<T>>>,
            deferredResponse: Deferred<DataHolder<T>>,
            onResponse: (DataHolder<T>) -> Unit
        ) = viewModel.performRequest(liveData, deferredResponse, onResponse = onResponse)
    }
}
