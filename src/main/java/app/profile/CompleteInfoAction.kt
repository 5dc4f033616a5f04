package app.profile

import app.navigation.GoToAddServiceAction

/**
 * This class handles the Complete Information button action, it navigates to the
 * add service screen
 *
 * @param[fragment] ProfileFragment to perform the navigation
 */
class CompleteInfoAction(private val fragment: ProfileFragment) : () -> Unit {
    override fun invoke() {
        // Both navigation flags are false for this entry point into the add service screen.
        fragment.navigateWithParams(
            GoToAddServiceAction(editMode = false, fromRegister = false),
            "Complete Info"
        )
    }
}
