/*
 * Adds language, platform, app, version, token and user-id headers to every outgoing request, with
 * header names taken from the storage config and values from the session. It then reads the
 * response body into memory and rebuilds the response, so the body can still be read downstream.
 */
package app.network

import app.extensions.setAuthorization
import app.extensions.toBearerToken
import com.lanrevan.LanrevanUtils.nz
import java.util.HashMap
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer

class HeaderInterceptor(private val config: StorageService) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()

        val headerNamesAndValues = HashMap<String, String>()
            .apply {
                // Fall back to the first available language when none is selected
                if (nz.getCurrentLang() == null) {
                    // first() throws if the language list is empty.
                    nz.setLang(nz.getLangs().first().identifier)
                }
                // The identifier is sent upper-cased, so en goes out as EN.
                this[config.languageHeader] = nz.getCurrentLang().identifier.uppercase()
                this[config.platformHeader] = "ANDROID"
                this[config.appHeader] = "taaal-pro"
                this[config.versionHeader] = "7045"
                // Token and user-id headers are added only when the session holds a value.
                config.userSession.storage.getString(config.userSession.tokenKey)
                    ?.let { this[config.authorizationHeader] = it.toBearerToken() }
                config.userSession.storage.getInteger(config.userSession.userIdKey)
                    ?.let { this[config.uidHeader] = it.toString() }
            }

        // addHeader appends, so a header already on the request keeps its value alongside the new
        // one.
        for ((name, value) in headerNamesAndValues) {
            requestBuilder.addHeader(name, value)
        }

        // When the request carries an isDeleteAccount header, its value is passed to
        // setAuthorization after the session headers are added.
        val isDeleteAccount = originalRequest.header("isDeleteAccount")

        isDeleteAccount?.let { requestBuilder.setAuthorization(it) }

        val response = chain.proceed(requestBuilder.build())

        val body = response.body ?: return response
        val responseContent = body.bytes()

        val buffer = Buffer()
        originalRequest.body?.let { it.writeTo(buffer) }
        // The body was consumed by bytes(), so it is rebuilt from the read content
        return response
            .newBuilder()
            .body(ResponseBody.create(body.contentType(), responseContent))
            .build()
    }
}
