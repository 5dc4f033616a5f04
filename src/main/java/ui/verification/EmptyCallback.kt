/*
 * No-op () -> Unit singleton; the default for resendClicked.
 */
package ui.verification

object EmptyCallback : () -> Unit {
    override fun invoke() = Unit
}
