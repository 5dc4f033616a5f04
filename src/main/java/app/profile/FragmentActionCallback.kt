/*
 * Generic pass-through callback that ProfileFragment uses for four of its button actions.
 */
package app.profile

class FragmentActionCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback.invoke()
}
