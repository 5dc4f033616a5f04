/*
 * No-op () -> Unit singleton; the default for editClicked.
 */
package ui.verification

object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
