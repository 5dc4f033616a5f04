package app.network

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.lanrevan.taaalPro.data.network.model.res.BaseResponse
import java.io.IOException
import retrofit2.Call
import retrofit2.awaitResponse

/**
 * Runs the call and gives the DataHolder the screens read: the envelope's data as result and its
 * meta, parsed from the error body too. A failed call also carries the meta's message (the toast
 * callers show). A call that reaches no backend has code 0 and the exception's message.
 */
suspend fun <T> Call<BaseResponse<T>>.toDataHolder(): DataHolder<T> {
    val response = try {
        awaitResponse()
    } catch (e: IOException) {
        return DataHolder(0, null, false, e.message)
    }
    val envelope: BaseResponse<*>? = if (response.isSuccessful) {
        response.body()
    } else {
        try {
            response.errorBody()?.charStream()?.use { Gson().fromJson(it, BaseResponse::class.java) }
        } catch (e: JsonParseException) {
            null
        }
    }
    return DataHolder(
        code = response.code(),
        result = response.body()?.data,
        successful = response.isSuccessful,
        message = if (response.isSuccessful) null else envelope?.meta?.errorMessage ?: response.message(),
        meta = envelope?.meta,
    )
}
