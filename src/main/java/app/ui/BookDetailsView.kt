/*
 * Shows one booking's request details as a titled area box and a titled details box, which setBook
 * fills from a Book. The init block sets the fixed order of the children and styles the titles and
 * outlined boxes once. setBook then writes the area name and rebuilds every row of the details box
 * from scratch. Rows are added through addDetailRow, and each call appends at the end, so the rows
 * appear in the order of the calls.
 */
package app.ui

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.Space
import androidx.lifecycle.o_2
import app.requestdetail.ui.LabelValueRow
import app.requestdetail.ui.MediaSectionView
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.data.network.model.res.Book
import com.lanrevan.taaalPro.ui.extensions.getBaseSpacing
import com.lanrevan.taaalPro.ui.extensions.getSmallSpacing
import com.onesignal.a2
import com.onesignal.i_2
import dates.currentLocale
import dates.currentTimeZone
import dates.toDateFromUtcString
import dimens.dp
import java.text.DateFormat
import java.text.SimpleDateFormat
import ui.Palette
import ui.view.TitleTextView
import views.applyRoundedBackground as applyCornerBackground
import views.startGravity as deviceStartGravity
import views.showWithFade

class BookDetailsView(context: Context) : ItemMarginLayout(context) {

    val addressTitle = TitleTextView(context, "")

    val areaContainer = ItemMarginLayout(context)

    val areaLabel = TitleTextView(context, "")

    val areaValue = TitleTextView(context, "")

    val requestDetailTitle = TitleTextView(context, "")

    val detailsContainer = ItemMarginLayout(context)

    init {
        addView(i_2.k(this) { layout ->
            layout.gravity = deviceStartGravity

            // margins: start, top, end, bottom
            layout.addView(addressTitle, LinearParams.wrapContent().apply {
                a2.i(this, 0, getBaseSpacing(), 0, 0)
            })
            areaContainer.addView(areaLabel, LinearParams.matchWidthWrapHeight())
            areaContainer.addView(areaValue, LinearParams.matchWidthWrapHeight().apply {
                a2.i(this, 0, getSmallSpacing(), 0, 0)
            })
            layout.addView(areaContainer, LinearParams.matchWidthWrapHeight().apply {
                a2.i(this, 0, getBaseSpacing(), 0, 0)
            })
            layout.addView(requestDetailTitle, LinearParams.wrapContent().apply {
                a2.i(this, 0, getBaseSpacing(), 0, 0)
            })
            layout.addView(detailsContainer, LinearParams.matchWidthWrapHeight().apply {
                a2.i(this, 0, getSmallSpacing(), 0, 0)
            })
            // The weighted Space takes any room left over after the other children, so they stay
            // packed together ahead of it.
            layout.addView(Space(context), LinearParams.weightMatchParent())
        }, LinearParams.weightMatchParent())

        o_2.w(addressTitle, dp(16))
        addressTitle.setTextColor(Color.BLACK)
        o_2.v(addressTitle)
        addressTitle.text = nz.str("Request Address")

        o_2.w(requestDetailTitle, dp(16))
        requestDetailTitle.setTextColor(Color.BLACK)
        o_2.v(requestDetailTitle)
        requestDetailTitle.text = nz.str("Request Detail")

        areaLabel.setTextColor(Palette.gray)
        areaLabel.text = nz.str("Area")

        areaValue.setTextColor(Palette.charcoal)

        // Both boxes share the same look: a 12dp corner radius, a 1dp silver outline and the small
        // spacing as padding on every side.
        areaContainer.applyCornerBackground(dp(12), strokeWidth = dp(1), strokeColor = Palette.silver)
        val areaPadding = getSmallSpacing()
        areaContainer.setPadding(areaPadding, areaPadding, areaPadding, areaPadding)

        detailsContainer.applyCornerBackground(dp(12), strokeWidth = dp(1), strokeColor = Palette.silver)
        val detailsPadding = getSmallSpacing()
        detailsContainer.setPadding(detailsPadding, detailsPadding, detailsPadding, detailsPadding)
    }


    /**
     * Appends one LabelValueRow with 12dp above and below it to the details box; nothing is
     * deduplicated, so calling it twice with the same label shows two rows.
     */
    fun addDetailRow(label: String, response: String) {
        detailsContainer.apply {
            addView(
                LabelValueRow(context).apply {
                    labelView.text = label
                    valueView.text = response
                }, LinearParams.matchWidthWrapHeight().apply {
                    a2.i(this, 0, dp(12), 0, dp(12))
                })
        }
    }

    fun setBook(book: Book) {
        areaValue.text = book.address.area.name

        // Clearing first stops repeated setBook calls from stacking rows left over from an earlier
        // book.
        detailsContainer.removeAllViews()
        addDetailRow(nz.str("Service"), book.service.name)
        val dateLabel = nz.str("Date & Time")
        val date = book.createdAt.toDateFromUtcString()
        // The pattern uses a 12-hour clock with an AM/PM marker, so an hour of 14 prints as 02
        // followed by PM; month names follow the current locale.
        val format: DateFormat = SimpleDateFormat("dd MMM yyyy hh:mm a", currentLocale())
        // The parsed instant is shown in the current time zone rather than in UTC.
        format.timeZone = currentTimeZone()
        addDetailRow(dateLabel, format.format(date))

        // Answers keep their list order after the Service and Date & Time rows; a null or empty
        // answer is skipped entirely.
        book.answers.forEach {
            if (!it.answer.isNullOrEmpty()) {
                // A null type becomes an empty string, so it falls through to the plain row
                // branch.
                it.type.orEmpty().let { type ->
                    when (type) {
                        "description_page" -> {
                            // A description_page answer uses the question title as its heading and
                            // the answer text as its subtitle.
                            val title = it.questionTitle
                            val description = it.answer
                            val medias = it.medias

                            detailsContainer.addView(MediaSectionView(context).apply {
                                titleView.text = title
                                subtitleView.text = description

                                // The media section appears only when there is at least one media
                                // entry; null entries are dropped before setData.
                                if (!medias.isNullOrEmpty()) {
                                    mediaSection.showWithFade(true)
                                    mediaSection.setData(medias.filterNotNull())
                                }
                            }, LinearParams.matchWidthWrapHeight().apply {
                                gravity = Gravity.CENTER_VERTICAL
                                a2.i(this, 0, dp(12), 0, dp(12))
                            })
                        }

                        else -> {
                            addDetailRow(it.questionTitle, it.answer)
                        }
                    }
                }
            }
        }
    }
}
