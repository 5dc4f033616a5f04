/*
 * Hosts the login screen: it builds a LoginView, wires its callbacks to navigation and to an
 * activity-scoped LoginViewModel, and observes that model's state. Pressing next stores the typed
 * number in the model and launches SendOtpLoader in the model's scope. The OTP, country list,
 * phone number and selected country states each go to a handler object that receives this
 * fragment. PickCountryBottomSheet shares the same view model, so a country picked there reaches
 * this screen through selectedCountry.
 */
package com.lanrevan.taaalPro.ui.screens.login

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.payment.viewmodel.BaseFragment
import app.payment.viewmodel.BaseViewModelFragment
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.data.network.model.res.CountryItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.login.CountrySelectedHandler
import app.login.GoToPickCountryAction
import app.login.LoginItemsHandler
import app.login.LoginResultHandler
import app.login.LoginView
import app.login.LoginViewModel
import app.login.PhoneNumberHandler
import app.login.SendOtpLoader
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class LoginFragment : BaseViewModelFragment<LoginViewModel>() {

    /**
     * Activity scope keeps this model, and any work running in its scope, alive while the user
     * moves to the picker or web view and back.
     */
    private val viewModel: LoginViewModel by activityViewModel()
    override fun createViewModel(): LoginViewModel {
        return viewModel
    }

    /**
     * Created on first access, which happens in createContentView; requireContext means it must
     * not be touched before the fragment is attached.
     */
    val viewHolder by lazy { LoginView(requireContext()) }

    /**
     * Starts empty; when the picker receives an empty list, the sheet fetches countries itself
     * instead of showing this list.
     */
    var countries: List<CountryItem> = listOf()
    override fun createContentView(): View {

        setSystemBarsStyle(2, false)

        return viewHolder
    }

    override fun onInsetsChanged(insets: BaseFragment.CustomInsets) {
        // Keep the content above the keyboard, or above the system bars when it is hidden
        insets.ime.apply {
            if (bottom == 0) {
                viewHolder.setPadding(
                    viewHolder.paddingLeft,
                    viewHolder.paddingTop,
                    viewHolder.paddingRight,
                    insets.systemBars.bottom
                )
            } else {
                viewHolder.setPadding(
                    viewHolder.paddingLeft,
                    viewHolder.paddingTop,
                    viewHolder.paddingRight,
                    bottom
                )
            }
        }
    }

    override fun onViewReady() {
        super.onViewReady()

        // The list is converted to an array so it can be carried as a navigation argument.
        viewHolder.pickCountryCallback = {
            navigate(GoToPickCountryAction(countries.toTypedArray()))
        }

        viewHolder.nextCallback = {
            viewModel.apply {
                stringState.value = it
                val country = selectedCountry.value

                // Drops as many leading characters as the country code has, e.g. input +9617123
                // with code +961 stores 7123; the full input stays in stringState.
                if (country != null) secondaryStringState.value = it.substring(country.code.length)

                // Runs on the IO dispatcher in the view model's scope, so the request is not
                // cancelled when this view is destroyed.
                viewModelScope.launch(Dispatchers.IO, block = SendOtpLoader(viewModel, it))
            }
        }

        viewHolder.changeEnvCallback = {
            findNavController().navigate(R.id.goToChangeEnv)
        }

        // Both legal links open the same web view destination, so these bundle keys must match the
        // ones that destination reads.
        viewHolder.termsCallback = {
            val title = nz.str("Terms and Conditions")
            val url = nz._confString("termsURL", "https://panel.example/terms")
            findNavController().navigate(
                R.id.goToWebView,
                Bundle().apply {
                    putBoolean("isFullScreen", false)
                    putString("title", title)
                    putString("url", url)
                },
                null
            )
        }

        viewHolder.privacyCallback = {
            val title = nz.str("Privacy Policy")
            val url = nz._confString("privacyURL", "https://panel.example/privacy")
            findNavController().navigate(
                R.id.goToWebView,
                Bundle().apply {
                    putBoolean("isFullScreen", false)
                    putString("title", title)
                    putString("url", url)
                },
                null
            )
        }

        // Observers are tied to viewLifecycleOwner, so they are removed with the view and
        // registered again each time onViewReady runs.
        viewModel.otpState.observe(
            viewLifecycleOwner,
            LoginResultHandler(this)
        )

        viewModel.countryListState.observe(
            viewLifecycleOwner,
            LoginItemsHandler(this)
        )

        viewModel.secondaryStringState.observeNotNull(
            viewLifecycleOwner,
            PhoneNumberHandler(this)
        )

        viewModel.selectedCountry.observeNotNull(
            viewLifecycleOwner,
            CountrySelectedHandler(this)
        )
    }
}
