package app.data

import com.lanrevan.taaalPro.data.network.model.req.DeleteAccountOtpReq
import com.lanrevan.taaalPro.data.network.model.req.DeleteAccountReasonReq
import com.lanrevan.taaalPro.data.network.model.res.BaseResponse
import com.lanrevan.taaalPro.data.network.model.res.DeleteTokenRes
import com.lanrevan.taaalPro.data.network.model.res.InvoiceRes
import com.lanrevan.taaalPro.data.network.model.res.ItemContainer
import com.lanrevan.taaalPro.data.network.model.res.MethodsRes
import com.lanrevan.taaalPro.data.network.model.res.PaymentLinkRes
import com.lanrevan.taaalPro.data.network.model.res.PaymentListItemRes
import com.lanrevan.taaalPro.data.network.model.res.PaymentRes
import com.lanrevan.taaalPro.data.network.model.res.ReceiptRes
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The backend's account calls: paying for leads (invoice, methods, payment link, receipts,
 * history) and deleting the account.
 */
interface SettingsRepository {

    /** What the provider owes for leads not yet paid. */
    @GET("payments/amount")
    fun getPaymentAmount(): Call<BaseResponse<PaymentRes>>

    @GET("payments/invoice")
    fun getInvoice(): Call<BaseResponse<InvoiceRes>>

    @GET("payments/methods")
    fun getMethods(): Call<BaseResponse<MethodsRes>>

    /** The payment page for an invoice; it ends on a taaalproapp:// link. */
    @POST("payments/link")
    fun getPaymentLink(
        @Query("methodId") methodId: Int,
        @Query("invoiceId") invoiceId: Int,
    ): Call<BaseResponse<PaymentLinkRes>>

    @GET("receipts/{id}")
    fun fetchReceipt(@Path("id") id: Int): Call<BaseResponse<ReceiptRes>>

    @GET("payments")
    fun getPaymentHistory(
        @Query("skip") skip: Int,
        @Query("take") take: Int,
    ): Call<BaseResponse<ItemContainer<PaymentListItemRes>>>

    /** Records why the account is to be deleted and sends a code to the phone. */
    @POST("account/delete/reason")
    fun deleteReason(@Body body: DeleteAccountReasonReq): Call<BaseResponse<Nothing>>

    /** Exchanges the code for the token that confirms the deletion. */
    @POST("account/delete/verify")
    fun verifyOtp(@Body body: DeleteAccountOtpReq): Call<BaseResponse<DeleteTokenRes>>

    /** HeaderInterceptor sends the token as the Authorization. */
    @DELETE("account")
    fun confirmDeleteAccount(@Header("isDeleteAccount") token: String): Call<BaseResponse<Nothing>>
}
