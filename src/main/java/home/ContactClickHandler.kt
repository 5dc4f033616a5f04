/*
 * Forwards each contact click unchanged to the screen's onContactClicked callback.
 */
package home

class ContactClickHandler(private val screen: HomeFragment2) : Function0<Unit> {
    override fun invoke() {
        screen.onContactClicked.invoke()
    }
}
