/*
 * Adapts the profile view's fourth option callback into a no-argument function.
 */
package app.profile

class InvokeFourthOption(private val layout: ProfileView) : () -> Unit {
    override fun invoke() {
        layout.callbacks.fourthOption.invoke()
    }
}
