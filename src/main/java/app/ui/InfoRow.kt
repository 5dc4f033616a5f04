/*
 * A padded row with a 32dp icon and a label, both centred vertically. showInfo fills it with the
 * "Info Square" icon, the given text, the icon colour and a rounded background in the given
 * colour.
 */
package app.ui

import android.content.Context
import android.text.SpannedString
import android.view.Gravity
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import com.lanrevan.taaalPro.ui.extensions.setRoundedBackground
import com.onesignal.a2
import dimens.dp
import ui.Palette
import ui.view.TitleTextView
import views.setPaddingRespectingRtl

class InfoRow(context: Context) : RtlLinearLayout(context, true) {
    private val icon = IconView(context, false)
    private val label = TitleTextView(context, "")

    init {
        setPaddingRespectingRtl(12.dp, 12.dp, 12.dp, 12.dp)
        val iconSize = 32.dp
        val iconParams = LinearParams(iconSize, iconSize)
        iconParams.gravity = Gravity.CENTER_VERTICAL
        a2.i(iconParams, 0, 0, 8.dp, 0)
        addView(icon, iconParams)
        // The label takes the row's remaining width after the icon, so long text wraps instead of
        // widening the row.
        addView(label, LinearParams.matchWidthWrapHeight().apply {
            gravity = Gravity.CENTER_VERTICAL
        })
    }

    fun showInfo(
        text: SpannedString,
        bgColor: Int,
        iconColor: Int
    ) {
        // Styling is applied again on every call, so one row can be reused for different messages
        // and colours.
        setRoundedBackground(
            color = bgColor,
            radius = 12.dp
        )
        icon.set("Info Square")
        icon.setColor(iconColor)
        label.setTextColor(Palette.charcoal)
        label.text = text
    }
}
