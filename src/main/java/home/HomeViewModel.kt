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
import com.google.android.gms.measurement.internal.d2_2
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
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
     * Parent job for opportunity requests. Only its children are cancelled, so the job itself
     * stays usable for later launches.
     */
    var scope: CompletableJob = Job()

    @OptIn(InternalCoroutinesApi::class)
    fun getOpportunities(homeReq: HomeReq) {
        // Only the latest request keeps running
        scope.children.forEach { it.cancel() }
        // Making scope the parent is what lets the cancel loop above reach this coroutine.
        d2_2.c(this).launch(scope) {
            // Suspends until j0 resumes the continuation, using the context's Delay or
            // DefaultDelay when the interceptor is not one.
            suspendCancellableCoroutine<Unit> { continuation ->
                val delay = continuation.context[ContinuationInterceptor] as? Delay
                (delay ?: DefaultDelay).j0(continuation)
            }
            // yield throws if this coroutine was cancelled meanwhile, so a superseded request
            // never reaches the gateway.
            yield()
            // All six filter fields of homeReq are forwarded, and the result arrives through
            // opportunitiesState.
            performRequestWith(opportunitiesState, true) { opportunitiesUseCase.fetch(opportunitiesUseCase.gateway.getOpportunities(homeReq.skip, homeReq.take, homeReq.search, homeReq.hideExpired, homeReq.services, homeReq.areas)) }
        }
    }
}
