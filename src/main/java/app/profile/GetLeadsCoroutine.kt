/*
 * Fetches leads through the user repository into leadsState, with notifyUnauthorized set.
 */
package app.profile

internal suspend fun ProfileViewModel.getLeads() {
    performRequestWith(leadsState, notifyUnauthorized = true) {
        userRepository.request(userRepository.api.getLeads())
    }
}
