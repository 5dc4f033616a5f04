/*
 * Hands a phone number to the fragment's view holder through its setPhoneNumber.
 */
package app.login

import com.lanrevan.taaalPro.ui.screens.login.LoginFragment

/**
 * Handles phone number selection.
 */
class PhoneNumberHandler(
    val fragment: LoginFragment
) : (String) -> Unit {
    override fun invoke(phone: String) {
        fragment.viewHolder.setPhoneNumber(phone)
    }
}
