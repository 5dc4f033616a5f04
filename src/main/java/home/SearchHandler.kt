/*
 * Forwards each search text unchanged to the screen's onSearchCallback.
 */
package home

class SearchHandler(private val screen: HomeFragment2) : Function1<String, Unit> {
    override fun invoke(text: String) {
        screen.onSearchCallback.invoke(text)
    }
}
