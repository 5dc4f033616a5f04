/*
 * When invoked, writes one bid's data onto the given tracker as numbered properties: the current
 * user id, fields of the book in the sheet's arguments (ids, names, creation time), a currency
 * symbol, and the estimation and unit id passed at construction. Sheet values are read at call
 * time.
 */
package pelmemex

import app.analytics3.AnalyticsTracker
import com.lanrevan.taaalPro.ui.screens.placeBid.enterBid.EnterBidBottomSheet
import java.util.Currency

class BidDataApplier(private val sheet: EnterBidBottomSheet, private val estimation: Float, private val unitId: Int) :
    (AnalyticsTracker) -> Unit {
    override fun invoke(tracker: AnalyticsTracker) {
        tracker.addProperty(3, sheet.mainModel.getUserId())
        tracker.addProperty(2, sheet.args.book.userId)
        tracker.addProperty(12, sheet.args.book.address.area.city.id)
        tracker.addProperty(13, sheet.args.book.address.area.city.name)
        tracker.addProperty(14, sheet.args.book.address.area.id)
        tracker.addProperty(15, sheet.args.book.address.area.name)
        tracker.addProperty(10, sheet.args.book.id)
        tracker.addProperty(6, sheet.args.book.service.category.id)
        tracker.addProperty(7, sheet.args.book.service.category.name)
        tracker.addProperty(8, sheet.args.book.service.id)
        tracker.addProperty(9, sheet.args.book.service.name)
        tracker.addProperty(11, sheet.args.book.createdAt)
        // The currency is fixed to KWD, and its symbol follows the default locale.
        tracker.addProperty(20, Currency.getInstance("KWD").symbol)
        tracker.addProperty(16, estimation)
        tracker.addProperty(17, unitId)
    }
}
