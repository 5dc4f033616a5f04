/*
 * Fetches the unread notification count through the view model's use case into its
 * notifCountState.
 */
package home

class NotifCountCoroutine(val vm: HomeViewModel){
    suspend fun getNotifCount() {
        vm.performRequestWith(vm.notifCountState, true) { vm.notifCountUseCase.fetch(vm.notifCountUseCase.gateway.getNotifCount(true)) }
    }
}
