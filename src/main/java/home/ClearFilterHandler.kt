/*
 * Clears the header search text, then forwards the clear-filter click to the screen.
 */
package home

class ClearFilterHandler(private val screen: HomeFragment2) : Function0<Unit> {
    override fun invoke() {
        screen.headerLayout.setSearch("")
        screen.onClearFilterClicked.invoke()
    }
}
