package app.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lanrevan.taaalPro.R

data class GoToTrackRequestAction(
    val id: Int
) : NavDirections {
    /**
     * A new Bundle is built on every read, so changing one never affects later reads.
     */
    override val arguments: Bundle
        get() {
            return Bundle().apply {
                putInt("id", id)
            }
        }

    override val actionId: Int
        get() = R.id.goToTrackRequest

    override fun toString(): String = "GoToTrackRequest(id=$id)"
}
