/*
 * PinCellView configured with fixed Dimens values and a two-colour mint and silver cell style.
 */
package app.ui

import android.content.Context
import pinview.CellStyle
import pinview.PinCellView
import ui.Palette
import dimens.Dimens

class SeparatorView(context: Context) : PinCellView(
    context,
    Dimens.dp(10),
    Dimens.dp(1).toFloat(),
    Dimens.dp(10).toFloat(),
    style = CellStyle.DualColor(Palette.mint, Palette.silver)
)
