/*
 * Styled button that switches between two ButtonStyles as it is enabled or disabled.
 */
package app.ui

import android.content.Context
import ui.ThemeColors
import ui.button.ButtonStyle
import ui.button.StyledButton

class StatefulStyleView @JvmOverloads constructor(
    context: Context,
    val enableStyle: ButtonStyle = ThemeColors.primary,
    val disableStyle: ButtonStyle = ThemeColors.secondary
) :
    StyledButton(context) {

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        when (enabled) {
            true -> setStyle(enableStyle)
            else -> setStyle(disableStyle)
        }
    }
}
