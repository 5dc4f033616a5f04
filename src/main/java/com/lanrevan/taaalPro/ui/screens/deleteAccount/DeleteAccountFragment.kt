/*
 * Hosts DeleteAccountView for the phone number passed in the navigation arguments. A
 * DeleteAccountViewConfigurator wires the view's dismiss and reason callbacks back to this
 * fragment. A listener for the "deleteAccount" fragment result is also registered for the lifetime
 * of the view.
 */
package com.lanrevan.taaalPro.ui.screens.deleteAccount

import android.view.View
import androidx.navigation.fragment.navArgs
import app.payment.viewmodel.BaseFragment
import com.lanrevan.taaalPro.ui.extensions.autoClearedLazy
import deleteaccount.DeleteAccountArgs
import deleteaccount.DeleteAccountView
import androidx.navigation.fragment.NavHostFragment
import results.DeleteAccountResultListener

class DeleteAccountFragment : BaseFragment() {

    private val args by navArgs<DeleteAccountArgs>()

    /**
     * Building the view needs viewLifecycleOwner and the navigation args, so creation is deferred
     * until deleteView is first read, in createContentView.
     */
    private val deleteViewDelegate = autoClearedLazy(false) {
        DeleteAccountView(
            /*context = */ requireContext(),
            /*fragmentManager = */ childFragmentManager,
            /*lifecycle = */ viewLifecycleOwner.lifecycle,
            /*phoneNumber = */ args.phoneNumber,
            /*configure = */ DeleteAccountViewConfigurator(this)
        )
    }
    private val deleteView by deleteViewDelegate

    override fun createContentView(): View {
        return deleteView
    }

    override fun onViewReady() {
        // The listener is registered on the activity's fragment manager and is bound to the view
        // lifecycle, so it is removed when the view is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener("deleteAccount", viewLifecycleOwner, DeleteAccountResultListener(this))
        deleteView.onBackClicked = {
            NavHostFragment.findNavController(this).navigateUp()
        }
    }
}
