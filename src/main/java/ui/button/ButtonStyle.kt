package ui.button

/**
 * Holds the colors that StyledButton.setStyle applies: background tint, 1dp border stroke and
 * text.
 */
data class ButtonStyle(val backgroundColor: Int, val borderColor: Int, val textColor: Int)
