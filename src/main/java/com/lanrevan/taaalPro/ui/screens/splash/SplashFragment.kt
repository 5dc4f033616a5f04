package com.lanrevan.taaalPro.ui.screens.splash

import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.payment.viewmodel.BaseFragment
import com.lanrevan.taaalPro.R
import views.SplashView

/**
 * SplashFragment - Launch screen with animation.
 *
 * Plays the splash animation, then navigates to the appropriate screen based on user state.
 */
class SplashFragment : BaseFragment() {

    val splashView by lazy { SplashView(requireContext()) }

    override fun createContentView(): View {
        setSystemBarsStyle(2, true)
        return splashView
    }

    override fun onViewReady() {
        val preferences = prefs.value

        val chooseLanguage = preferences.getBoolean("choose_language", false)
        val onboarding = preferences.getBoolean("on_boarding", false)

        // Determine which screen to navigate to based on user state
        val navigationDestinationId = when {
            // Checks run in order: language, onboarding, then sign-in. Missing flags read as
            // false, so a fresh install starts at language choice.
            !chooseLanguage -> R.id.chooseLanguageFragment
            !onboarding -> R.id.onBoardingFragment
            // Reaching the main screen needs both a stored user name and a stored token; if either
            // is missing, the user goes to login.
            userSession().let { it.storage.read(it.userNameKey) } == null ||
                userSession().let { it.storage.read(it.tokenKey) } == null -> R.id.loginFragment
            else -> R.id.mainFragment
        }

        splashView.setAnimationEndCallback {
            val index = navigationDestinationId
            findNavController().navigate(index, null, navOptions {
                // Popping the whole graph inclusively means Back never returns to the splash.
                popUpTo(R.id.main_nav_graph) {
                    inclusive = true
                }
            })
        }
    }
}
