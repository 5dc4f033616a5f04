/*
 * Forwards each notification click unchanged to the screen's onNotificationClicked callback.
 */
package home

class NotificationClickHandler(private val screen: HomeFragment2) : Function0<Unit> {
    override fun invoke() {
        screen.onNotificationClicked.invoke()
    }
}
