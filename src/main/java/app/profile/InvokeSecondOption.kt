/*
 * Adapts the profile view's second option callback into a no-argument function.
 */
package app.profile

class InvokeSecondOption(private val layout: ProfileView) : () -> Unit {
    override fun invoke() {
        layout.callbacks.secondOption.invoke()
    }
}
