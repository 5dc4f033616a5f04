/*
 * Resumes the coroutine with the whole Response, whatever its status code, so callers check errors
 * themselves. Only transport failures resume with an exception.
 */
package app.network2

import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DirectCallback(
    val continuation: CancellableContinuation<Any>
) : Callback<Any> {

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        continuation.resumeWith(Result.Companion.success(response))
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        continuation.resumeWith(Result.Companion.failure(t))
    }
}
