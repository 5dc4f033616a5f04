/*
 * Forwards each filter click unchanged to the screen's onFilterClicked callback.
 */
package home

class FilterClickHandler(private val screen: HomeFragment2) : Function0<Unit> {
    override fun invoke() {
        screen.onFilterClicked.invoke()
    }
}
