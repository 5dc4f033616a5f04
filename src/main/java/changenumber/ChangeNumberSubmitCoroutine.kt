/*
 * Sends the change-number body through the repository and publishes the outcome to voidState, with
 * notifyUnauthorized set.
 */
package changenumber

import com.lanrevan.taaalPro.data.network.model.req.ChangeNumberBody

suspend fun ChangeNumberViewModel.changeNumber(body: ChangeNumberBody) {
    performRequestWith(
        liveData = voidState,
        notifyUnauthorized = true,
        request =  { repository.execute(repository.api.changeNumber(body)) },
    )
}
