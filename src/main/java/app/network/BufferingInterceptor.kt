package app.network

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer

class BufferingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Forwards an unchanged copy of the original request.
        val response = chain.proceed(originalRequest.newBuilder().build())

        val body = response.body ?: return response
        // bytes() reads the whole body into memory before the response is returned.
        val responseContent = body.bytes()

        val buffer = Buffer()
        originalRequest.body?.let { it.writeTo(buffer) }
        buffer.readUtf8()
        // The body was consumed by bytes(), so it is rebuilt from the read content
        return response
            .newBuilder()
            .body(ResponseBody.create(body.contentType(), responseContent))
            .build()
    }
}
