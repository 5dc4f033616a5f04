/*
 * Navigation directions for the goToAddArea action, carrying a single editMode flag as a Bundle
 * argument. Equality and hashing depend only on that flag.
 */
package app.editprofile

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lanrevan.taaalPro.R

class GoToAddAreaAction(
    public val editMode: Boolean = false
) : NavDirections {
    public override fun getActionId(): Int = R.id.goToAddArea

    public override fun getArguments(): Bundle
        {
            val result = Bundle()
            result.putBoolean("editMode", this.editMode)
            return result
        }

    public override fun toString(): String = "GoToAddArea(editMode=$editMode)"

    public override fun hashCode(): Int {
        // The hash is 1 in edit mode and 0 otherwise, which is consistent with equals.
        var result = if (editMode) 1 else 0
        return result
    }

    public override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GoToAddAreaAction) return false
        if (this.editMode != other.editMode) return false
        return true
    }
}
