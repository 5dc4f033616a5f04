/*
 * Wraps a result with its code; successful defaults to true exactly when result is non-null.
 */
package app.network

import com.lanrevan.taaalPro.data.network.model.res.Meta

data class DataHolder<T>(
    val code: Int,
    val result: T?,
    val successful: Boolean = result != null,
    var message: String? = null,
    val responseHashCode: Int = 0,
    val meta: Meta? = null
) {
    val success: Boolean get() = successful
}
