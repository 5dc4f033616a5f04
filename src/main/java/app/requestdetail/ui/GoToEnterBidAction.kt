/*
 * Navigation directions for the goToEnterBid action. The book travels in a new Bundle under the
 * key "book".
 */
package app.requestdetail.ui

import android.os.Bundle
import android.os.Parcelable
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.data.network.model.res.Book
import androidx.navigation.NavDirections
import java.io.Serializable

data class GoToEnterBidAction(
    val book: Book
) : NavDirections {

    override fun getActionId(): Int = R.id.goToEnterBid

    override fun getArguments(): Bundle {
        val b = Bundle()
        // The put method is chosen at run time from Book's class, with Parcelable checked first
        // and Serializable second. If Book implements neither, getArguments throws
        // UnsupportedOperationException when navigation asks for arguments.
        if (Parcelable::class.java.isAssignableFrom(Book::class.java)) {
            b.putParcelable("book", book as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Book::class.java)) {
            b.putSerializable("book", book as Serializable)
        } else {
            throw UnsupportedOperationException(
                Book::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return b
    }

    override fun toString(): String = "GoToEnterBid(book=$book)"
}
