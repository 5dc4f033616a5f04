/*
 * Holds the request id navigation argument, read from a Bundle under the key "id".
 */
package app.requestdetail.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class RequestDetailArgs(
    val requestId: Int
) : NavArgs {

    override fun toString(): String = "RequestDetailFragmentArgs(id=$requestId)"

    companion object {
        @JvmStatic
        fun fromBundle(
            bundle: Bundle
        ): RequestDetailArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.setClassLoader(RequestDetailArgs::class.java.classLoader)
            // A missing key throws IllegalArgumentException because there is no default. A present
            // key is read with getInt, so the id must be stored as an Int.
            if (!bundle.containsKey("id")) {
                throw IllegalArgumentException(
                    "Required argument \"id\" is missing and does not have an android:defaultValue"
                )
            }
            return RequestDetailArgs(
                bundle.getInt("id")
            )
        }
    }

}
