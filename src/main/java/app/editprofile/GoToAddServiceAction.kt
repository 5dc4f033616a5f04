/*
 * Navigation directions for the goToAddService action, carrying the editMode and fromRegister
 * flags as Bundle booleans. equals compares both flags, and hashCode combines them in the same
 * order.
 */
package app.editprofile

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lanrevan.taaalPro.R

class GoToAddServiceAction(
    public val editMode: Boolean = false,
    public val fromRegister: Boolean = false
) : NavDirections {
    public override fun getActionId(): Int = R.id.goToAddService

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("editMode", this.editMode)
        result.putBoolean("fromRegister", this.fromRegister)
        return result
    }

    public override fun toString(): String =
            "GoToAddService(editMode=$editMode, fromRegister=$fromRegister)"

    public override fun hashCode(): Int {
        var result = if (editMode) 1 else 0
        // Example: editMode true with fromRegister false gives 31; both true gives 32; editMode
        // false with fromRegister true gives 1.
        result = 31 * result + if (fromRegister) 1 else 0
        return result
    }

    public override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GoToAddServiceAction) return false
        if (this.editMode != other.editMode) return false
        if (this.fromRegister != other.fromRegister) return false
        return true
    }
}
