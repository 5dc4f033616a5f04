/*
 * Holds the home screen's four one-shot result streams and loads them through their use cases via
 * the inherited performRequestWith. Opportunity requests run as children of a single job, so a
 * newer one cancels older ones. The other three fetches are suspend calls switched to the main
 * thread.
 */
package home

import app.livedata.OneShotLiveData
import app.network.DataHolder
import app.payment.viewmodel.PaymentViewModel
import app.secure.Result
import app.usecase.NotifCountUseCase
import app.usecase.OpportunitiesUseCase
import app.usecase.PaymentUseCase
import app.usecase.UserUseCase
import com.lanrevan.taaalPro.data.network.model.req.HomeReq
import com.lanrevan.taaalPro.data.network.model.res.Book
import com.lanrevan.taaalPro.data.network.model.res.HomeRes
import com.lanrevan.taaalPro.data.network.model.res.NotifCountRes
import com.lanrevan.taaalPro.data.network.model.res.PaymentRes
import com.lanrevan.taaalPro.data.network.model.res.User
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.yield

class HomeViewModel(
    val opportunitiesUseCase: OpportunitiesUseCase,
    val userUseCase: UserUseCase,
    val paymentUseCase: PaymentUseCase,
    val notifCountUseCase: NotifCountUseCase
) : PaymentViewModel(0) {
    val userState = OneShotLiveData<Result<DataHolder<User>>>()
    val paymentState = OneShotLiveData<Result<DataHolder<PaymentRes>>>()
    val opportunitiesState = OneShotLiveData<Result<DataHolder<HomeRes<Book>>>>()
    val notifCountState = OneShotLiveData<Result<DataHolder<NotifCountRes>>>()
    /**
     * Child of the viewModelScope job, so it is cancelled with the view model. getOpportunities
     * cancels only its children, which leaves this job usable.
     */
    var scope: CompletableJob = Job(viewModelScope.coroutineContext[Job])

    @OptIn(InternalCoroutinesApi::class)
    fun getOpportunities(homeReq: HomeReq) {
        // Only the latest request keeps running
        scope.children.forEach { it.cancel() }
        // Passing scope as the context makes the new coroutine its child, so the next call's
        // cancel loop reaches it.
        viewModelScope.launch(scope) {
            // A short pause first, so a request superseded meanwhile (typing a search) is dropped.
            delay(300)
            // Example: with calls at 0ms and 100ms, the first is cancelled inside its delay and
            // only the second requests, at about 400ms. yield checks cancellation once more before
            // the network call.
            yield()
            // The six request fields are passed in order to the gateway, and the outcome is posted
            // to opportunitiesState.
            performRequestWith(opportunitiesState, true) { opportunitiesUseCase.fetch(opportunitiesUseCase.gateway.getOpportunities(homeReq.skip, homeReq.take, homeReq.search, homeReq.hideExpired, homeReq.services, homeReq.areas)) }
        }
    }

    /** The user, the pending amount and the unread count; their states are set on the main thread. */
    suspend fun fetchUser() = withContext(Dispatchers.Main) { FetchUser(this@HomeViewModel)() }

    /**
     * Runs its helper on the main thread, as fetchUser does.
     */
    suspend fun fetchPaymentAmount() = withContext(Dispatchers.Main) { FetchPaymentAmount(this@HomeViewModel)() }

    suspend fun fetchNotifCount() = withContext(Dispatchers.Main) { NotifCountCoroutine(this@HomeViewModel).getNotifCount() }
}
