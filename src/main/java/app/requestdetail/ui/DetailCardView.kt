/*
 * Builds a rounded, stroked card with a PriceCard header and a body that holds a divider, a
 * description text and a ShowMoreToggle. Both the body and the toggle start gone, so outside code
 * must show them. ToggleActionsVisibilityAction does this for the toggle. Each click on the toggle
 * flips its expanded state and passes it to the callback set here. The callback switches
 * description.maxLines between Int.MAX_VALUE and description.collapsedLines.
 */
package app.requestdetail.ui

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import androidx.lifecycle.o_2
import com.lanrevan.taaalPro.ui.extensions.getSmallSpacing
import app.ui.LineCountTextView
import app.ui.PriceCard
import dimens.Dimens
import app.shape.CornerShapeView
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import ui.Palette
import views.hide as gone
import views.applyRoundedBackground as roundAndElevate
import ui.view.ColorView

class DetailCardView(context: Context) : ItemMarginLayout(context) {

    val header: PriceCard
    /**
     * Starts gone at the end of init, so the description and toggle stay hidden until the body is
     * shown.
     */
    val body: ItemMarginLayout
    val description: LineCountTextView
    val showMoreToggle: ShowMoreToggle

    init {

        header = PriceCard(context)
        body = ItemMarginLayout(context)
        description = LineCountTextView(context)
        showMoreToggle = ShowMoreToggle(context)

        // The header gets small spacing on all four sides; the body below gets none.
        addView(
            header,
            LinearParams.LinearParamsBuilder.matchWidthWrapHeight().apply {
                val s = getSmallSpacing()
                setMargins(s, s, s, s)
            }
        )

        // A light gray ColorView with dividerParams sits first in the body, between the header and
        // the description.
        val color = ColorView(context, Color.parseColor("#EFEFEF"))
        body.addView(
            color,
            LinearParams.LinearParamsBuilder.dividerParams()
        )

        body.addView(
            description,
            LinearParams.LinearParamsBuilder.matchWidthWrapHeight()
        )

        body.addView(
            showMoreToggle,
            LinearParams.LinearParamsBuilder.matchWidthWrapHeight().apply {
                gravity = Gravity.CENTER
            }
        )

        addView(body, LinearParams.LinearParamsBuilder.matchWidthWrapHeight())

        o_2.w(description, Dimens.dp(14))

        // Padding is 16dp on every side of the description.
        description.apply {
            setTextColor(Color.parseColor("#585858"))
            val p = Dimens.dp(16)
            setPadding(p, p, p, p)
        }

        showMoreToggle.apply {
            gone()

            val toggleSpacing = getSmallSpacing()
            setPadding(toggleSpacing, toggleSpacing, toggleSpacing, toggleSpacing)

            // On expand the line cap is lifted; on collapse it returns to collapsedLines. If
            // collapsedLines is 3, a 10-line description then shows only 3 lines.
            setCallback { isExpanded ->
                if (isExpanded) {
                    description.maxLines = Int.MAX_VALUE
                } else {
                    description.maxLines = description.collapsedLines
                }
            }
        }

        showMoreToggle.apply {
            // The first two corner sizes are 0 and the last two are 12dp, so only one side of the
            // toggle is rounded. The 1dp silver stroke matches the card outline set below.
            background = CornerShapeView().apply {
                setCornerSizes(
                    0,
                    0,
                    Dimens.dp(12),
                    Dimens.dp(12)
                )
                setStroke(
                    Dimens.dp(1).toFloat(),
                    Palette.silver
                )
                setTint(Color.WHITE)
            }
        }

        body.gone()

        // The card outline uses a 12dp radius and a 1dp silver stroke, the same values as the
        // toggle background.
        roundAndElevate(
            radius = Dimens.dp(12),
            strokeWidth = Dimens.dp(1),
            strokeColor = Palette.silver
        )

    }

}
