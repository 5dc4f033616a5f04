/*
 * Navigation directions for R.id.goToDeleteAccount, carrying the phone number as the "phoneNumber"
 * string argument.
 */
package app.preferences.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lanrevan.taaalPro.R

data class GoToDeleteAccount(
	val phoneNumber: String
) : NavDirections {
	override fun getActionId(): Int = R.id.goToDeleteAccount
	
	/**
	 * A fresh Bundle is built on every call.
	 */
	override fun getArguments(): Bundle = Bundle().apply {
			putString("phoneNumber", phoneNumber)
		}
}
