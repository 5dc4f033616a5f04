/*
 * Groups the rail and thumb draw styles that SwitchView applies according to its state.
 */
package ui.toggle

data class Style(
    val railStyle: DrawStyle,
    val thumbStyle: DrawStyle
)
