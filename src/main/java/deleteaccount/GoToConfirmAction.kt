package deleteaccount

import android.os.Bundle

import com.lanrevan.taaalPro.R

import n1.z_2

/** Navigation action to the confirm screen.
 * It is used to send the delete token from the source to the destination fragment.
 */
data class GoToConfirm(val deleteToken: String) : z_2 {
    override fun b() = R.id.goToConfirm
    /**
     * The token is stored under the "deleteToken" key; readers need that exact key.
     */
    override fun a() = Bundle().apply {
        putString("deleteToken", deleteToken)
    }
}
