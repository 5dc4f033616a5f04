/*
 * A fragment whose content is a lazily built DeleteWarningView; the host sets profileAction and
 * nextAction, and onViewReady forwards the view's callbacks to them.
 */
package ui.deleteaccount

import android.view.View
import app.payment.viewmodel.BaseFragment
import com.lanrevan.taaalPro.ui.extensions.autoClearedLazy

class DeleteAccountScreen : BaseFragment() {

    private val deleteWarningView by autoClearedLazy(false) { DeleteWarningView(requireContext()) }

    var profileAction: () -> Unit = {}
    var nextAction: () -> Unit = {}



    override fun createContentView(): View {
        return deleteWarningView
    }

    override fun onViewReady() {
        // These lambdas read the properties at call time, so the host can still reassign the
        // actions after the view is ready.
        deleteWarningView.profileAction = { profileAction() }
        deleteWarningView.nextAction = { nextAction() }
    }

}
