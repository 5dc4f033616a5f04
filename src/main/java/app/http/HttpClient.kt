package app.http

import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The OkHttp client the backend calls go through, built from [HttpClientBuilder].
 */
class HttpClient(builder: HttpClientBuilder) : Call.Factory {

    val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(builder.connectTimeout.amount, builder.connectTimeout.unit)
        .readTimeout(builder.readTimeout.amount, builder.readTimeout.unit)
        .writeTimeout(builder.writeTimeout.amount, builder.writeTimeout.unit)
        .apply { builder.interceptors.forEach { addInterceptor(it) } }
        .build()

    override fun newCall(request: Request): Call = client.newCall(request)

    class HttpClientBuilder {
        var connectTimeout = TimeoutConfig.fromUnit(TimeUnit.SECONDS)
        var readTimeout = TimeoutConfig.fromUnit(TimeUnit.SECONDS)
        var writeTimeout = TimeoutConfig.fromUnit(TimeUnit.SECONDS)

        /** In the order they were added, which is the order they see a request. */
        val interceptors = mutableListOf<Interceptor>()

        fun addInterceptor(interceptor: Interceptor) {
            interceptors.add(interceptor)
        }
    }
}
