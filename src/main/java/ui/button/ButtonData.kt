package ui.button

/**
 * Bundles a button's label, style and click action for StyledButton.setButtonData.
 */
data class ButtonData(val text:String, val buttonStyle:ButtonStyle, val action: () -> Unit)
