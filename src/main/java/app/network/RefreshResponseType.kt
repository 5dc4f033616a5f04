/*
 * Captures the generic BaseResponse<RefreshResponse> type so Gson can parse refresh responses
 * despite type erasure.
 */
package app.network

import com.google.gson.reflect.TypeToken
import com.lanrevan.taaalPro.data.network.model.res.BaseResponse
import com.lanrevan.taaalPro.data.network.model.res.RefreshResponse

class RefreshResponseType : TypeToken<BaseResponse<RefreshResponse>>()
