/*
 * Throws the given exception from a coroutine only after a real suspension. It suspends and
 * dispatches a task to Dispatchers.Default, and that task resumes the intercepted continuation
 * with the failure, so the exception surfaces on the caller's own dispatcher.
 */
package app.network2

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun suspendAndThrow(exception: Exception): Nothing {
    suspendCoroutineUninterceptedOrReturn<Nothing> {
        Dispatchers.Default.dispatch(
            it.context,
            Runnable {
                it
                    .intercepted()
                    .resumeWith(
                        Result.Companion
                            .failure(exception)
                    )
            }
        )
        // Returning this marker suspends the caller; only the dispatched task resumes it, and
        // always with a failure, so the function never returns normally.
        COROUTINE_SUSPENDED
    }
}
