/*
 * Forwards each call unchanged to the screen's changeEnvCallback, with no arguments.
 */
package home

class ChangeEnvHandler(private val screen: HomeFragment2) : Function0<Unit> {
    override fun invoke() {
        screen.changeEnvCallback.invoke()
    }
}
