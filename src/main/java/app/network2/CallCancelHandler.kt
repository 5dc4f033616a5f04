/*
 * One-argument function that cancels the wrapped Retrofit call, ignoring the throwable it
 * receives.
 */
package app.network2

import app.functions.Function1
import kotlin.jvm.internal.Lambda
import retrofit2.Call

class CallCancelHandler(
    val call: Call<*>
) : Lambda<Unit>(1), Function1<Throwable?, Unit> {

    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
