/*
 * Runs the settings screen by wiring each row callback of PreferencesView to an action. Rows
 * either navigate in-app (log out, delete account, language), open a localized page in the in-app
 * web view (FAQ, terms, privacy, about), or launch an external browser (footer). The notification
 * toggle drives OneSignal and the stored preference. It also forces notificationState to false,
 * and the observer registered last mirrors that state back onto the toggle.
 */
package com.lanrevan.taaalPro.ui.screens.preferences

import android.content.Intent
import android.net.Uri
import android.view.View
import app.links.PageLinks
import androidx.lifecycle.Observer
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.payment.viewmodel.BaseFragment
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.extensions.autoClearedLazy
import com.onesignal.OneSignal
import notification.NotificationViewModel
import notification.SubscriptionAction
import org.koin.android.ext.android.inject
import app.preferences.ui.GoToDeleteAccount
import app.preferences.ui.GoToWebView
import app.preferences.ui.PreferencesArgs
import app.preferences.ui.PreferencesView
import app.secure.ValueHolder

class PreferencesFragment : BaseFragment() {
    private val preferencesView by autoClearedLazy(false) { PreferencesView(requireContext()) }
    override fun createContentView(): View {
        return preferencesView
    }

    private val args by navArgs<PreferencesArgs>()
    private val notificationViewModel by inject<NotificationViewModel>()
    private val preferencesStore by inject<ValueHolder>()
    override fun onViewReady() {
        preferencesView.setCallbacks {
            backAction = {
                findNavController().navigateUp()
            }
            logoutAction = {
                navigate(ActionOnlyNavDirections(R.id.goToLogOut))
            }
            // The phone number received in this screen's navigation arguments is forwarded to the
            // delete-account flow.
            deleteAccountAction = {
                navigate(GoToDeleteAccount(args.phoneNumber))
            }
            languageAction = {
                navigate(ActionOnlyNavDirections(R.id.goToChangeLanguage))
            }
            // Setting notificationState to false first makes the observer at the end switch the
            // toggle off right away. The requested state goes to SubscriptionAction along with the
            // view model. disablePush gets the inverse: newState true gives disablePush(false).
            // The choice is then saved under "notif_enable_key".
            notificationToggleAction = { newState ->
                notificationViewModel.notificationState.value = false
                OneSignal.promptForPushNotifications(true, SubscriptionAction(notificationViewModel, newState))

                OneSignal.disablePush(!newState)
                preferencesStore.value.putBoolean("notif_enable_key", newState)
            }

            // The FAQ URL comes from config, picked by language identifier. Only "en" reads
            // proFaqEN, and any other identifier, such as "ar" or "fr", reads proFaqAR. The
            // literals are the defaults used when the config lacks the key.
            faqAction = {
                val faqName = nz.str("FAQ")
                // Fall back to the first available language when none is selected yet.
                if (nz.getCurrentLang() == null)
                    nz.setLang(nz.getLangs().first().identifier)
                val url =
                    if (nz.getCurrentLang().identifier == "en") nz._confString("proFaqEN", "https://panel.example/Pro_FAQ/EN")
                    else nz._confString("proFaqAR", "https://panel.example/Pro_FAQ/AR")
                findNavController().navigate(
                    GoToWebView(
                        faqName,
                        url, false
                    )
                )
            }
            // Terms, privacy and about all follow the FAQ pattern: a localized title plus a URL,
            // opened through GoToWebView with the same false flag.
            termsAction = {
                val termsName = nz.str("Terms and Conditions")
                val url = PageLinks.terms()
                findNavController().navigate(
                    GoToWebView(
                        termsName,
                        url, false
                    )
                )

            }

            privacyAction = {
                val privacyName = nz.str("Privacy Policy")
                val url = PageLinks.privacy()
                findNavController().navigate(
                    GoToWebView(
                        privacyName,
                        url, false
                    )
                )
            }
            aboutAction = {
                val privacyName = nz.str("About Us")
                val url = PageLinks.aboutUs()
                findNavController().navigate(
                    GoToWebView(
                        privacyName,
                        url, false
                    )
                )
            }
            // Unlike the other pages, the company URL opens outside the app via ACTION_VIEW.
            // startActivity throws ActivityNotFoundException if no app can handle it.
            footerAction = {
                val url = nz._confString("companyUrl", "https://company.example")
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }
        }
        // The toggle shows notificationState, including the false value forced when the toggle is
        // used.
        notificationViewModel.notificationState.observe(
            viewLifecycleOwner,
            Observer {
                preferencesView.setNotificationToggle(it)
            })
    }
}
