package app.profile

import app.navigation.GoToPreferencesAction

/**
 * This class handles the call phone button action, it navigates with the phone number
 * of the loaded user, if there is one
 *
 * @param[fragment] ProfileFragment to perform the navigation
 */
class CallPhoneAction(private val fragment: ProfileFragment) : () -> Unit {
    override fun invoke() {
        // Does nothing until a user with a phone number has been loaded into the ViewModel.
        fragment.createViewModel().user?.phoneNumber?.let { phoneNumber ->
            fragment.navigate(GoToPreferencesAction(phoneNumber))
        }
    }
}
