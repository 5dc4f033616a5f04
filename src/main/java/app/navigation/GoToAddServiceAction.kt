/*
 * Describes navigation to the add-service destination, passing editMode and fromRegister as Bundle
 * booleans under those same key names.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lanrevan.taaalPro.R

data class GoToAddServiceAction(
    val editMode: Boolean,
    val fromRegister: Boolean,
): NavDirections {

    /**
     * The no-argument form opens the screen with both flags false.
     */
    constructor(): this(
        false,
        false
    )

    override fun getActionId(): Int = R.id.goToAddService
    override fun getArguments(): Bundle
        {
            return Bundle().apply {
                putBoolean("editMode", editMode)
                putBoolean("fromRegister", fromRegister)
            }
        }

    override fun toString(): String =
        "GoToAddService(editMode=$editMode, fromRegister=$fromRegister)"
}
