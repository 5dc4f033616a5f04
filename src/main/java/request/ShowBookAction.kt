/*
 * Applied to an analytics tracker, it adds the page the fragment was opened from, the signed-in
 * user's id, and the book's owner, area, id and service, each under a fixed numeric key.
 */
package request

import app.analytics3.AnalyticsTracker
import com.lanrevan.taaalPro.data.network.model.res.Book
import com.lanrevan.taaalPro.ui.screens.trackRequest.TrackRequestFragment

/** The tracked book's analytics properties, under the keys the request detail uses. */
class ShowBookAction(val fragment: TrackRequestFragment, val book: Book) : (AnalyticsTracker) -> Unit {

    override fun invoke(tracker: AnalyticsTracker) {
        tracker.addProperty(4, fragment.fromPage)
        // The viewer's id goes under a different key from the book owner's id, so both users are
        // recorded.
        tracker.addProperty(3, fragment.userSession.getUserId())
        tracker.addProperty(2, book.userId)
        tracker.addProperty(14, book.address.area.id)
        tracker.addProperty(15, book.address.area.name)
        tracker.addProperty(10, book.id)
        tracker.addProperty(8, book.service.id)
        tracker.addProperty(9, book.service.name)
    }
}
