/*
 * Builds one checklist row: a title label that takes the spare width and a 20dp check icon, laid
 * out horizontally with their order reversed in RTL locales. It starts unchecked, with grey text
 * and a hidden icon, and CheckItemAdapter and ToggleCheckAction change that look for each item.
 */
package app.ui.checklist

import android.content.Context
import androidx.core.graphics.toColorInt
import app.ui.IconView
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import ui.view.TitleTextView
import dimens.Dimens
import views.hide
import views.setPaddingRespectingRtl

class CheckItemView(context: Context) : RtlLinearLayout(context, true) {
    val label = TitleTextView(context, "")
    val check = IconView(context, false)

    init {
        centerVertically()
        addView(label, LinearParams.weightWrapParent())
        addView(check, LinearParams(Dimens.dp(20), Dimens.dp(20)))
        setPaddingRespectingRtl(baseSpacing, smallSpacing, baseSpacing, smallSpacing)
        label.setTextColor("#808080".toColorInt()) // Default text color
        check.set("Check")
        check.setColor("#00B27A".toColorInt())
        check.hide()
    }
}
