/*
 * Carries the bid-entry sheet's single required book argument and rebuilds it from a navigation
 * Bundle, throwing instead of returning a partial object.
 */
package pelmemex

import android.os.Bundle
import android.os.Parcelable
import com.lanrevan.taaalPro.data.network.model.res.Book
import java.io.Serializable
import androidx.navigation.NavArgs

data class EnterBidBottomSheetArgs(
    val book: Book
) : NavArgs {

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun fromBundle(bundle: Bundle): EnterBidBottomSheetArgs {
            // Set before reading so that a parcelled Book can be unmarshalled with this app's
            // class loader.
            bundle.classLoader = EnterBidBottomSheetArgs::class.java.classLoader
            val __book : Book?
            if (bundle.containsKey("book")) {
                // This tests the Book type, not the stored value, so an unsupported type is
                // rejected even when the key exists.
                if (Parcelable::class.java.isAssignableFrom(Book::class.java) ||
                    Serializable::class.java.isAssignableFrom(Book::class.java)
                ) {
                    __book = bundle.get("book") as Book?
                } else {
                    throw UnsupportedOperationException(
                        Book::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A missing key and a null value both end in IllegalArgumentException, so a
                // returned object always holds a book.
                if (__book == null) {
                    throw IllegalArgumentException("Argument \"book\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"book\" is missing and does not have an android:defaultValue")
            }
            return EnterBidBottomSheetArgs(__book)
        }
    }

}
