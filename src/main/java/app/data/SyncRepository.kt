/*
 * Declares the Retrofit endpoints behind areas, customer requests, bids and notifications. Each
 * method returns a Call that has not run yet and is wrapped in the backend envelope, and
 * repositories such as CityRepository run it through toDataHolder. The list calls page with skip
 * and take, where skip is the number of items already loaded and take is the page size.
 */
package app.data

import com.lanrevan.taaalPro.data.network.model.req.SetBidReq
import com.lanrevan.taaalPro.data.network.model.req.UpdateListReq
import com.lanrevan.taaalPro.data.network.model.res.BaseResponse
import com.lanrevan.taaalPro.data.network.model.res.BidRes
import com.lanrevan.taaalPro.data.network.model.res.Book
import com.lanrevan.taaalPro.data.network.model.res.CitiesRes
import com.lanrevan.taaalPro.data.network.model.res.HomeRes
import com.lanrevan.taaalPro.data.network.model.res.ItemContainer
import com.lanrevan.taaalPro.data.network.model.res.NotifCountRes
import com.lanrevan.taaalPro.data.network.model.res.NotificationRes
import com.lanrevan.taaalPro.data.network.model.res.SubmitBidRes
import com.lanrevan.taaalPro.data.network.model.res.UnitOfMeasurement
import com.lanrevan.taaalPro.data.network.model.res.User
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The backend's work calls: areas, customers' requests ("opportunities"), bids and notifications.
 */
interface SyncRepository {

    /** The cities of a country with their areas, isSelected marking the provider's own. */
    @GET("countries/{countryId}/cities")
    fun getCities(@Path("countryId") countryId: Int): Call<BaseResponse<CitiesRes>>

    /**
     * Unlike getCities, this call names no country in its path.
     */
    @GET("cities")
    fun cities(): Call<BaseResponse<CitiesRes>>

    /** Adds and removes areas of the provider. */
    @PATCH("profile/areas")
    fun updateList(@Body body: UpdateListReq): Call<BaseResponse<Any>>

    /** services and areas are comma-separated ids. */
    @GET("opportunities")
    fun getOpportunities(
        @Query("skip") skip: Int,
        @Query("take") take: Int,
        @Query("search") search: String?,
        @Query("hideExpireds") hideExpireds: Boolean?,
        @Query("services") services: String?,
        @Query("areas") areas: String?,
    ): Call<BaseResponse<HomeRes<Book>>>

    /**
     * Fetches one request by the id the opportunities list gave it.
     */
    @GET("opportunities/{id}")
    fun bookDetail(@Path("id") id: Int): Call<BaseResponse<Book>>

    /**
     * Declines the request with that id; the answer's data is left untyped as Any.
     */
    @POST("opportunities/{id}/pass")
    fun passBook(@Path("id") id: Int): Call<BaseResponse<Any>>

    /** The customer who made a request (Book.userId). */
    @GET("clients/{id}")
    fun getClient(@Path("id") id: Int): Call<BaseResponse<User>>

    /**
     * isHistory chooses which set of the provider's bids the backend returns; skip and take page
     * the list as in getOpportunities.
     */
    @GET("bids")
    fun getBids(
        @Query("skip") skip: Int,
        @Query("take") take: Int,
        @Query("isHistory") isHistory: Boolean,
    ): Call<BaseResponse<ItemContainer<BidRes>>>

    /**
     * The path's id is filled from categoryId, so pass a category's id, not a request's.
     */
    @GET("categories/{id}/units")
    fun getUnitOfMeasurement(@Path("id") categoryId: Int): Call<BaseResponse<ItemContainer<UnitOfMeasurement>>>

    @POST("bids")
    fun submitBid(@Body body: SetBidReq): Call<BaseResponse<SubmitBidRes>>

    /**
     * isAgent is sent as a query flag here and in getNotifications, so pass the same value to both
     * for the count to describe the list.
     */
    @GET("notifications/count")
    fun getNotifCount(@Query("isAgent") isAgent: Boolean): Call<BaseResponse<NotifCountRes>>

    /**
     * All three values go as query parameters, and the order here is isAgent, then skip, then
     * take.
     */
    @GET("notifications")
    fun getNotifications(
        @Query("isAgent") isAgent: Boolean,
        @Query("skip") skip: Int,
        @Query("take") take: Int,
    ): Call<BaseResponse<ItemContainer<NotificationRes>>>

    /**
     * Marks a single notification as seen by its id.
     */
    @POST("notifications/{id}/seen")
    fun setAsSeen(@Path("id") id: Int): Call<BaseResponse<Any>>
}
