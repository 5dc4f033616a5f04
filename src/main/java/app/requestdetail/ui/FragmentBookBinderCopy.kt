/*
 * Writes the same thirteen book and fragment properties as FragmentBookBinder, under the same
 * integer keys. The only difference is that the function type is declared as (AnalyticsTracker) ->
 * Unit. Changing a key in one of the two classes does not change it in the other.
 */
package app.requestdetail.ui

import app.analytics3.AnalyticsTracker
import com.lanrevan.taaalPro.data.network.model.res.Book
import com.lanrevan.taaalPro.ui.screens.requestDetail.RequestDetailFragment

class FragmentBookBinderCopy(
    val fragment: RequestDetailFragment,
    val book: Book
) : (AnalyticsTracker) -> Unit {

    override fun invoke(tracker: AnalyticsTracker) {
        tracker.addProperty(4, fragment.fromPage)
        tracker.addProperty(3, fragment.userSession.getUserId())
        tracker.addProperty(2, book.userId)
        // City uses keys 12 and 13 and area uses 14 and 15, the same as FragmentBookBinder.
        tracker.addProperty(12, book.address.area.city.id)
        tracker.addProperty(13, book.address.area.city.name)
        tracker.addProperty(14, book.address.area.id)
        tracker.addProperty(15, book.address.area.name)
        tracker.addProperty(10, book.id)
        tracker.addProperty(6, book.service.category.id)
        tracker.addProperty(7, book.service.category.name)
        tracker.addProperty(8, book.service.id)
        tracker.addProperty(9, book.service.name)
        tracker.addProperty(11, book.createdAt)
    }
}
