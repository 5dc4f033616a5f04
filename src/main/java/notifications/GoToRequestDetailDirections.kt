package notifications

import android.os.Bundle
import com.lanrevan.taaalPro.R
import n1.z_2

class GoToRequestDetailDirections(val id : Int) : z_2 {
    override fun a(): Bundle {
        return Bundle().also { it.putInt("id", id) }
    }

    override fun toString(): String {
        return "GoToRequestDetail(id=$id)"
    }

    override fun b(): Int {
        return R.id.goToRequestDetail
    }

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
