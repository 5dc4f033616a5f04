/*
 * Rebuilds the unit sheet's navigation arguments from a Bundle, requiring a non-null Book under
 * the key "book".
 */
package ui.unitsheet

import android.os.Bundle
import android.os.Parcelable
import com.lanrevan.taaalPro.data.network.model.res.Book
import java.io.Serializable
import androidx.navigation.NavArgs

data class UnitOfMeasurementBottomSheetArgs(
    val book : Book
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UnitOfMeasurementBottomSheetArgs {
            // The class loader is set first so that the Book value can be unmarshalled from the
            // bundle.
            bundle.classLoader = UnitOfMeasurementBottomSheetArgs::class.java.classLoader
            val __book : Book?
            if (bundle.containsKey("book")) {
                // Book must be Parcelable or Serializable to be read back; otherwise reading is
                // refused with UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(Book::class.java) ||
                    Serializable::class.java.isAssignableFrom(Book::class.java)) {
                    __book = bundle.get("book") as Book?
                } else {
                    throw UnsupportedOperationException(Book::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that holds null is rejected, and so is a missing key, so the constructor
                // always receives a Book.
                if (__book == null) {
                    throw IllegalArgumentException("Argument \"book\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"book\" is missing and does not have an android:defaultValue")
            }
            return UnitOfMeasurementBottomSheetArgs(__book)
        }
    }

}
