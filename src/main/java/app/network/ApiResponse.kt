package app.network

import com.lanrevan.taaalPro.data.network.model.res.BaseResponse

/** The backend's envelope under the name PaymentStatusViewModel uses. */
typealias ApiResponse<T> = BaseResponse<T>
