/*
 * Adds one refresh-and-retry pass to the OkHttp chain. A request that comes back 401 triggers a
 * GET to the refresh endpoint using the stored refresh token. The new token pair is written to
 * session storage, and the original request is resent with the new access token. Whichever
 * response is kept is then read fully into memory and rebuilt, so callers get a readable body.
 */
package app.network

import app.extensions.setAuthorization
import app.extensions.toBearerToken
import app.secure.UserSession
import com.google.gson.Gson
import com.lanrevan.taaalPro.data.network.model.res.BaseResponse
import com.lanrevan.taaalPro.data.network.model.res.RefreshResponse
import java.net.HttpURLConnection
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer

class AuthInterceptor(
    private val tokenStore: UserSession,
    private val baseUrlProvider: BaseUrlProvider
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)
        // On 401, refresh the tokens and retry the original request once
        if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            // Stays null unless both the refresh and the retry succeed; otherwise the original 401
            // response is what gets returned.
            var refreshed: Response? = null
            // With no stored refresh token, the 401 passes through unchanged.
            val token = tokenStore.storage.getString(tokenStore.refreshTokenKey)
            if (token != null) {
                // Built from the current request so its headers carry over, but turned into a
                // body-less GET on the refresh path under the base URL.
                val refreshRequestBuilder = chain.request().newBuilder()
                    .method("GET", null)
                    .url("${baseUrlProvider.getBaseUrl()}/auth/refresh")
                refreshRequestBuilder.setAuthorization(token.toBearerToken())
                val refreshResponse = chain.proceed(refreshRequestBuilder.build())
                var refreshResponseBody: RefreshResponse? = null
                if (refreshResponse.isSuccessful) {
                    // Parsed through the TypeToken subclass so Gson keeps the generic
                    // BaseResponse<RefreshResponse> type; only its data field is used.
                    refreshResponseBody =
                        Gson().fromJson<BaseResponse<RefreshResponse>>(
                            refreshResponse.body?.string(),
                            RefreshResponseType().type
                        ).data
                }
                if (refreshResponseBody != null) {
                    val accessToken = refreshResponseBody.accessToken
                    val refreshToken = refreshResponseBody.refreshToken
                    // Both tokens are stored before the retry, so later requests read the new
                    // access token.
                    tokenStore.storage.putString(tokenStore.tokenKey, accessToken)
                    tokenStore.storage.putString(tokenStore.refreshTokenKey, refreshToken)
                    val retryRequestBuilder = request.newBuilder()
                    retryRequestBuilder.setAuthorization(refreshResponseBody.accessToken.toBearerToken())
                    val retryResponse = chain.proceed(retryRequestBuilder.build())
                    // A failed retry is dropped and the caller still receives the first 401.
                    if (retryResponse.isSuccessful) refreshed = retryResponse
                }
            }
            if (refreshed != null) response = refreshed
        }
        // Responses without a body are returned as they are.
        val body = response.body ?: return response
        val responseContent = body.bytes()

        val buffer = Buffer()
        request.body?.let { it.writeTo(buffer) }
        // The body was consumed by bytes(), so it is rebuilt from the read content
        return response
            .newBuilder()
            .body(ResponseBody.create(body.contentType(), responseContent))
            .build()
    }
}
