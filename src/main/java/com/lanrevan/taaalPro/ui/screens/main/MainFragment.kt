/*
 * Shows a bottom-menu view and keeps one child fragment in its container, chosen by the clicked
 * BottomMenuItem. The menu is built from all enum values and handed to the base class as the
 * content view, and the click handler is set only once onViewReady runs.
 */
package com.lanrevan.taaalPro.ui.screens.main

import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import app.payment.viewmodel.BaseFragment
import ui.bids.BidsFragment
import com.lanrevan.taaalPro.ui.common.bottomMenu.BottomMenuItem
import com.lanrevan.taaalPro.ui.extensions.autoClearedLazy
import app.navigation.MainMenuView
import app.profile.ProfileFragment
import home.HomeFragment

class MainFragment : BaseFragment() {

    /**
     * Created on first access using requireContext(), so it must only be read while the fragment
     * is attached.
     */
    private val mainView by autoClearedLazy(true) {
        MainMenuView(requireContext(), BottomMenuItem.values().asList())
    }

    override fun createContentView(): View = mainView

    override fun onViewReady() {
        // A new fragment is built on every click, even when it is then discarded because a
        // fragment of the same runtime class is already shown.
        mainView.menuItemClicked = { menuItem ->
            // get the next fragment based on the clicked menu-item
            val nextFragment = when (menuItem) {
                BottomMenuItem.HOME -> HomeFragment()

                BottomMenuItem.BIDS -> BidsFragment()

                BottomMenuItem.PROFILE -> ProfileFragment()
            }

            // keep the current fragment if it is already of the selected type
            val currentFragment = childFragmentManager
                .findFragmentById(mainView.fragmentContainer.id)

            if (currentFragment == null || currentFragment.javaClass != nextFragment.javaClass) {
                // add the selected fragment to the container
                childFragmentManager.commit {
                    // replace removes whatever is already in the container, so only one menu
                    // fragment sits there at a time, and nothing is added to the back stack.
                    replace(mainView.fragmentContainer.id, nextFragment)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
