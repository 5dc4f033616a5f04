/*
 * Describes navigation to the track-request destination through R.id.goToTrackRequest, passing the
 * request id as an Int argument keyed id.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lanrevan.taaalPro.R

data class GoToTrackRequestAction(
    val id: Int
) : NavDirections {
    override fun getArguments(): Bundle
        {
            return Bundle().apply {
                putInt("id", id)
            }
        }

    override fun getActionId(): Int
        = R.id.goToTrackRequest

    override fun toString(): String = "GoToTrackRequest(id=$id)"
}
