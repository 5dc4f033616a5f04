/*
 * Shows a language picker filled from OfferedLanguages.all() and waits for a choice. When the user
 * picks a language, the listener runs a fixed sequence: it records a "choose_language" flag in
 * analytics, applies the language identifier through nz.setLang and OneSignal.setLanguage, and
 * tracks the catalog with OnBoardingDataApplier. Only then does it navigate to onboarding. The
 * picker view is created lazily, on first use in createContentView.
 */
package com.lanrevan.taaalPro.ui.screens.chooseLanguage

import android.os.Bundle
import android.view.View
import app.payment.viewmodel.BaseFragment
import app.language.OfferedLanguages
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import androidx.navigation.fragment.NavHostFragment
import com.onesignal.OneSignal
import app.language.LanguagePickerView
import notification.NotificationViewModel
import org.koin.android.ext.android.inject

class ChooseLanguageFragment : BaseFragment() {

    private val languageView: LanguagePickerView by lazy {
        LanguagePickerView(requireContext())
    }

    private val languageService: NotificationViewModel by inject()

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun createContentView(): View {
        setSystemBarsStyle(2, false)
        return languageView
    }

    override fun onViewReady() {
        languageView.setLanguages(OfferedLanguages.all())
        languageView.setLanguageSelectedListener { lang ->
            analytics.putBoolean("choose_language", true)
            nz.setLang(lang.identifier)

            // Register the selected language
            languageService.run { OneSignal.setLanguage(lang.identifier, null) }
            settings.trackCatalog(13, OnBoardingDataApplier)

            // Navigation comes last, so the language and tracking calls above have already run
            // when onboarding starts.
            NavHostFragment.findNavController(this).navigate(R.id.goToOnBoarding, Bundle(), null)
        }
    }

}
