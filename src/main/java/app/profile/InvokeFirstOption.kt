/*
 * Adapts the profile view's first option callback into a no-argument function.
 */
package app.profile

class InvokeFirstOption(private val layout: ProfileView) : () -> Unit {
    override fun invoke() {
        layout.callbacks.firstOption.invoke()
    }
}
