package app.ui

import android.content.Context
import pinview.CellStyle
import pinview.PinCellView
import ui.Palette
import util.Dimens

/**
 * Fixed-size pin cell drawn with a two-colour style from the palette.
 */
class SeparatorView(context: Context) : PinCellView(
    context,
    Dimens.dp(10),
    Dimens.dp(1),
    Dimens.dp(10),
    cellStyle = CellStyle.DualColor(Palette.mint, Palette.silver)
)
