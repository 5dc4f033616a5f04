package deleteaccount

import android.os.Bundle

import com.lanrevan.taaalPro.R

import androidx.navigation.NavDirections

/** Navigation action to the confirm screen.
 * It is used to send the delete token from the source to the destination fragment.
 */
data class GoToConfirm(val deleteToken: String) : NavDirections {
    override fun getActionId() = R.id.goToConfirm
    /**
     * The token is stored under the "deleteToken" key; readers need that exact key.
     */
    override fun getArguments() = Bundle().apply {
        putString("deleteToken", deleteToken)
    }
}
