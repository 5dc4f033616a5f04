/*
 * Marks one notification as seen through the repository and ignores the result it returns.
 */
package notifications

class SetAsSeenCoroutine(private val viewModel: NotificationViewModel, private val notificationId: Int) {
    suspend operator fun invoke() {
        val repository = viewModel.repository
        repository.execute(repository.api.setAsSeen(notificationId))
    }
}
