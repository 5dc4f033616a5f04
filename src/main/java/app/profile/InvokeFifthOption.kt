/*
 * Adapts the profile view's fifth option callback into a no-argument function.
 */
package app.profile

class InvokeFifthOption(private val layout: ProfileView) : () -> Unit {
    override fun invoke() {
        layout.callbacks.fifthOption.invoke()
    }
}
