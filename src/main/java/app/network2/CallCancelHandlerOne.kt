/*
 * When invoked with any throwable, or null, it cancels the held Retrofit call.
 */
package app.network2

import app.functions.Function1
import kotlin.jvm.internal.Lambda
import retrofit2.Call

class CallCancelHandlerOne(val call: Call<*>) :
    Lambda<Unit>(1),
    Function1<Throwable?, Unit> {

    override fun invoke(throwable: Throwable?) {
        call.cancel()
    }
}
