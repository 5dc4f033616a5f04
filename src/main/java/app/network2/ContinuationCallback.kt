/*
 * Bridges a Retrofit callback to a suspended coroutine whose result must be a non-null body. A 2xx
 * response with a body resumes the coroutine with that body. A 2xx response with a null body
 * resumes it with a KotlinNullPointerException that names the interface method. A non-2xx response
 * resumes it with an HttpException, and a transport failure resumes it with its own throwable.
 */
package app.network2

import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response

class ContinuationCallback(
    val continuation: CancellableContinuation<Any>
) : Callback<Any> {

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {

            val body: Any? = response.body()
            if (body == null) {
                val invocation = call.request().tag(Invocation::class.java)
                // The method name comes from the Invocation tag Retrofit attaches to the request;
                // the !! throws if that tag is absent.
                val method = invocation!!.method()
                val declaringClass = method.declaringClass

                val exception = KotlinNullPointerException(
                    "Response from ${declaringClass.name}.${method.name} " +
                            "was null but response body type was declared as non-null"
                )

                continuation.resumeWith(Result.Companion.failure(exception))
                return
            }

            continuation.resumeWith(Result.Companion.success(body))
            return
        }
        continuation.resumeWith(Result.Companion.failure(HttpException(response)))
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        continuation.resumeWith(Result.Companion.failure(t))
    }
}
