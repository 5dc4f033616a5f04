/*
 * Handles the change-number request state for the sheet. Empty does nothing, failure shows the
 * error message on the phone field, and success navigates to the OTP destination.
 */
package changenumber

import androidx.navigation.ActionOnlyNavDirections
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.screens.changeNumber.ChangeNumberBottomSheet
import app.secure.Result

class SheetStateHandler(private val sheet: ChangeNumberBottomSheet) : Function1<Result<*>, Unit> {
    override fun invoke(result: Result<*>) {
        when (result) {
            is Result.Empty -> {
            }
            is Result.Failure<*> -> {
                sheet.apply {
                    // Undoes the disabling done by PhoneSubmitAction so the user can correct the
                    // number and resubmit.
                    content.nextButton.isEnabled = true
                    content.setPhoneNumberError(
                        result.meta?.errorMessage.toString()
                    )
                }
            }
            is Result.Success<*> -> {
                sheet.navigateSafely(ActionOnlyNavDirections(R.id.gotoChangeNumberOtp))
            }
        }
    }
}
