/*
 * A navigation action to the request detail destination that carries the id as an Int argument
 * under the key "id".
 */
package notifications

import android.os.Bundle
import com.lanrevan.taaalPro.R
import androidx.navigation.NavDirections

class GoToRequestDetailDirections(val id : Int) : NavDirections {
    override fun getArguments(): Bundle {
        return Bundle().also { it.putInt("id", id) }
    }

    override fun toString(): String {
        return "GoToRequestDetail(id=$id)"
    }

    override fun getActionId(): Int {
        return R.id.goToRequestDetail
    }

    /**
     * Equality and hashing depend only on id, so two instances with the same id are equal and both
     * hash to that id value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GoToRequestDetailDirections) {
            return false
        }
        return id == other.id
    }

    override fun hashCode(): Int {
        return id
    }

}
