/*
 * (String) -> Unit singleton that discards its argument; the default for verifyClicked.
 */
package ui.verification

object IgnoreStringAction : (String) -> Unit {
    override fun invoke(p1: String) = Unit
}
