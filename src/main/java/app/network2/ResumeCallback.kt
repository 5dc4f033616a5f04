/*
 * Resumes a coroutine from a Retrofit callback with the response body, which may be null. A
 * non-2xx status resumes it with an HttpException and a transport failure with its own throwable,
 * so the caller sees either one thrown.
 */
package app.network2

import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class ResumeCallback(val continuation: CancellableContinuation<Any?>) : Callback<Any?> {

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            continuation.resumeWith(Result.Companion.success(response.body()))
            return
        }
        continuation.resumeWith(Result.Companion.failure(HttpException(response)))
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        continuation.resumeWith(Result.Companion.failure(t))
    }
}
