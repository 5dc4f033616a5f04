package app.data

import com.lanrevan.taaalPro.data.network.model.req.ChangeNumberBody
import com.lanrevan.taaalPro.data.network.model.req.CompleteProfileBody
import com.lanrevan.taaalPro.data.network.model.req.OtpBody
import com.lanrevan.taaalPro.data.network.model.req.UpdateListReq
import com.lanrevan.taaalPro.data.network.model.req.VerifyOtpBody
import com.lanrevan.taaalPro.data.network.model.res.BaseResponse
import com.lanrevan.taaalPro.data.network.model.res.Category
import com.lanrevan.taaalPro.data.network.model.res.CountryItem
import com.lanrevan.taaalPro.data.network.model.res.Leads
import com.lanrevan.taaalPro.data.network.model.res.ListResponse
import com.lanrevan.taaalPro.data.network.model.res.MediaRes
import com.lanrevan.taaalPro.data.network.model.res.OtpResponse
import com.lanrevan.taaalPro.data.network.model.res.User
import com.lanrevan.taaalPro.data.network.model.res.VerifyResponse
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part

/**
 * The backend's sign-in and profile calls: phone and code, the provider's profile, photo and
 * services. Paths are relative to the environment's base URL.
 */
interface CoreRepository {

    @GET("countries")
    fun getCountryList(): Call<BaseResponse<ListResponse<CountryItem>>>

    /** Sends a one-time code to the phone. */
    @POST("auth/otp")
    fun sendOtp(@Body body: OtpBody): Call<BaseResponse<OtpResponse>>

    @POST("auth/verify")
    fun verifyOtp(@Body body: VerifyOtpBody): Call<BaseResponse<VerifyResponse>>

    @PUT("auth/phone")
    fun changeNumber(@Body body: ChangeNumberBody): Call<BaseResponse<Any>>

    /** Ends the session whose refresh token is sent as "refreshToken". */
    @POST("auth/logout")
    fun logOut(@Body body: Map<String, String?>): Call<BaseResponse<Any>>

    @GET("profile")
    fun getUser(): Call<BaseResponse<User>>

    @GET("profile/leads")
    fun getLeads(): Call<BaseResponse<Leads>>

    @PUT("profile")
    fun completeProfile(@Body body: CompleteProfileBody): Call<BaseResponse<User>>

    @Multipart
    @POST("media")
    fun uploadMedia(@Part file: MultipartBody.Part): Call<BaseResponse<MediaRes>>

    /** The categories with their services, isSelected marking the provider's own. */
    @GET("profile/services")
    fun areaType(): Call<BaseResponse<ListResponse<Category>>>

    /** Adds and removes services of the provider. */
    @PATCH("profile/services")
    fun updateList(@Body body: UpdateListReq): Call<BaseResponse<Any>>

    @GET("categories")
    fun getCategories(): Call<BaseResponse<ListResponse<Category>>>
}
