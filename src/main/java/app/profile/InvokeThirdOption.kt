/*
 * Adapts the profile view's third option callback into a no-argument function.
 */
package app.profile

class InvokeThirdOption(private val layout: ProfileView) : () -> Unit {
    override fun invoke() {
        layout.callbacks.thirdOption.invoke()
    }
}
