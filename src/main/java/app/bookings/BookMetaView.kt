/*
 * Two icon rows showing a book's area name and its needed date, refilled by setData each time
 * BookCardView binds a book.
 */
package app.bookings

import android.content.Context
import android.graphics.Color
import app.ui.TitledRow
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import app.util.AppUtils
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.data.network.model.res.Book
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import views.startGravity

class BookMetaView(context: Context) : ItemMarginLayout(context) {
    val locationView = TitledRow(context)
    val dateView = TitledRow(context)
    init {
        addView(locationView, LinearParams.matchWidthWrapHeight())
        addView(dateView, LinearParams.matchWidthWrapHeight())

        locationView.icon.apply {
            set("Location")
            setColor(Color.parseColor("#070A1A"))
        }
        dateView.icon.apply {
            set("Calendar")
            setColor(Color.parseColor("#070A1A"))
        }

        gravity = startGravity
    }

    /**
     * Because of abs() and truncation to whole days, any date less than 24 hours away in either
     * direction shows "Today": -5 hours or +20 hours give 0 days, while +36 hours gives 1 day and
     * a formatted date.
     */
    fun setData(book: Book) {
        val difference = AppUtils.timeUntil(book.neededDate)

        val days = TimeUnit.MILLISECONDS.toDays(abs(difference))
        if (days.toInt() == 0) {
            dateView.setTitle(nz.str("Today"))
        } else {
            val date = AppUtils.parseUtcDate(book.neededDate)
            // The date shows as the day number and month name in the current locale, in the time
            // zone AppUtils returns.
            val dateFormat: DateFormat = SimpleDateFormat("dd MMMM", AppUtils.getCurrentLocale())
            dateFormat.timeZone = AppUtils.getDefaultTimeZone()
            dateView.setTitle(dateFormat.format(date))
        }

        locationView.setTitle(book.address.area.name)
    }

}
