/*
 * Shows a bottom sheet for picking the app language. getContentView creates the
 * LanguagePickerView, and setupViews fills its title bar with the OfferedLanguages.all() list,
 * with the current language marked, then wires the view's actions. Cancel and close only dismiss
 * the sheet. Save stores the chosen identifier, passes it to OneSignal, sends a tracking event and
 * restarts the app through MainActivity.
 */
package com.lanrevan.taaalPro.ui.screens.preferences.changeLanguage

import stages.AppStage
import android.view.ViewGroup
import app.sheet.BaseBottomSheet
import app.language.OfferedLanguages
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.MainActivity
import com.onesignal.i_2
import com.onesignal.OneSignal
import ui.language.LanguageListBuilder
import ui.language.LanguagePickerView
import notification.NotificationViewModel
import org.koin.android.ext.android.inject

class ChangeLanguageBottomSheet : BaseBottomSheet() {


    override fun getContentView(): ViewGroup {
        changeView = LanguagePickerView(requireContext())
        return changeView
    }


    private val lazyService: NotificationViewModel by inject()
    /**
     * Assigned only in getContentView, so reading it before that has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var changeView: LanguagePickerView


    override fun setupViews() {
        val langs = OfferedLanguages.all()

        // Fall back to the first available language when none is selected yet
        if (nz.getCurrentLang() == null) {
            // first() throws NoSuchElementException if getLangs() returns an empty list.
            nz.setLang(nz.getLangs().first().identifier)
        }
        // Read after the fallback, so a null language resolves to the first entry's identifier.
        val currentUser = nz.getCurrentLang().identifier

        changeView.titleBar.setContent(
            i_2.k(
                changeView) {
                LanguageListBuilder(
                    items = langs,
                    selectedIdentifier = currentUser,
                    picker = changeView,
                )(this)
            }
        )

        changeView.cancelAction = {
            dismiss()
        }

        changeView.closeAction = {
            dismiss()
        }

        // The cast to MainActivity at the end throws ClassCastException if the sheet is hosted by
        // another activity.
        changeView.saveAction = { language ->
            dismiss()
            nz.setLang(language.identifier)
            // Resolve the injected service before updating the language
            lazyService
            OneSignal.setLanguage(language.identifier, null)
            settings.trackCatalog(13) {
                addProperty(3, mainModel.getUserId())
                addProperty(4, AppStage.SETTING)
            }
            (requireActivity() as MainActivity).restartApp()
        }
    }

}
