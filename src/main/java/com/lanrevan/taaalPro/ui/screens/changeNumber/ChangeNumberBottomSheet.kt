/*
 * Collects a new phone number in a bottom sheet and starts sending an OTP for it. The view model
 * is shared at activity scope, so the values written here (codeState, numberState,
 * selectedCountry) are the ones OtpBottomSheet later reads. Content callbacks drive navigation and
 * sending. Four LiveData observers feed the view model's state back into the sheet through handler
 * objects. Cancelling posts a "closeContainer" result on the activity's fragment manager.
 */
package com.lanrevan.taaalPro.ui.screens.changeNumber

import android.content.DialogInterface
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import changenumber.ChangeNumberContent
import changenumber.ChangeNumberViewModel
import changenumber.SendOtpCoroutine
import changenumber.SheetCountriesHandler
import changenumber.SheetCountryHandler
import changenumber.SheetPhoneHandler
import changenumber.SheetStateHandler
import com.lanrevan.taaalPro.data.network.model.res.CountryItem
import app.editprofile.GoToEditPickCountryAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.sheet.BaseBottomSheet

class ChangeNumberBottomSheet : BaseBottomSheet() {
    val vm: ChangeNumberViewModel by activityViewModel()
    lateinit var content: ChangeNumberContent
    var countries: List<CountryItem> = listOf()

    override fun getContentView(): ViewGroup {
        content = ChangeNumberContent(requireContext())
        return content
    }

    override fun setupViews() {
        with(content) {
            // Passes whatever the countries field holds at tap time, which is empty until
            // something assigns it.
            pickCountryCallback = { navigateSafely(GoToEditPickCountryAction(countries.toTypedArray())) }
            // The full entered string becomes codeState, and numberState drops the country-code
            // prefix by length. For example, code "+44" and input "+447700900123" give
            // "7700900123". The OTP request then runs on the IO dispatcher in the view model's
            // scope, so it outlives this sheet.
            nextCallback = {
                vm.codeState.value = it
                vm.selectedCountry.value?.let { country ->
                    vm.numberState.value = it.substring(country.code.count())
                }
                vm.viewModelScope.launch(Dispatchers.IO, block = SendOtpCoroutine(vm, it))
            }
            closeCallback = { dismiss() }
        }

        vm.otpState.observeOnce(viewLifecycleOwner, Observer(SheetStateHandler(this)))
        vm.countriesState.observeOnce(viewLifecycleOwner, Observer(SheetCountriesHandler(this)))
        vm.numberState.observeOnce(viewLifecycleOwner, Observer(SheetPhoneHandler(this)))
        // Unlike the three observeOnce registrations above, this uses plain observe, so later
        // country changes also reach SheetCountryHandler while the view lifecycle lasts.
        vm.selectedCountry.observe(viewLifecycleOwner, Observer(SheetCountryHandler(this)))
    }

    /**
     * Runs only when the dialog is cancelled, for example by back or an outside tap, not on the
     * dismiss() from closeCallback. The result goes to the activity's fragment manager so
     * listeners there receive it.
     */
    override fun onCancel(dialog: DialogInterface) {
        requireActivity().supportFragmentManager.setFragmentResult("closeContainer", bundleOf(
            "closeContainer" to true))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
