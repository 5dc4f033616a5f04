/*
 * Verifies the OTP for a phone number change and fills the code in automatically from an incoming
 * SMS. The SMS helper is built in onCreate, started in onStart and has its receiver unregistered
 * in onStop, so it is active only while the sheet is started. Verify and resend use the number
 * stored in the shared view model's codeState. Verify sends a ChangeNumberBody with the entered
 * code and the device's ANDROID_ID. The reply in voidState either closes the sheet with a
 * "numberChanged" result or shows the error.
 */
package com.lanrevan.taaalPro.ui.screens.changeNumber.otpBottomSheet

import android.content.DialogInterface
import android.os.Bundle
import android.provider.Settings
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import changenumber.changeNumber
import changenumber.ChangeNumberViewModel
import changenumber.SendOtpCoroutine
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.data.network.model.req.ChangeNumberBody
import app.secure.Result
import app.secure.SmsRetrieverHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.sheet.BaseBottomSheet
import extensions.findSixDigitCode
import app.verification.OtpVerificationView

class OtpBottomSheet : BaseBottomSheet() {
    private lateinit var view: OtpVerificationView
    private lateinit var smsVerificationReceiver: SmsRetrieverHelper

    val vm: ChangeNumberViewModel by activityViewModel()

    override fun onStart() {
        super.onStart()
        smsVerificationReceiver.startSmsRetriever()
    }

    override fun getContentView(): ViewGroup {
        view = OtpVerificationView(requireContext())
        return view
    }

    override fun setupViews() {
        with(view) {
            closeClicked = { dismiss() }
            verifyClicked = {
                vm.codeState.value?.let { phoneNumber ->
                    val deviceId: String = Settings.Secure.getString(requireContext().contentResolver, "android_id")
                    // `it` is the code passed in by verifyClicked. The request runs on IO in the
                    // view model's scope, and its outcome comes back through voidState.
                    vm.viewModelScope.launch(Dispatchers.IO,
                        block = { vm.changeNumber(
                            ChangeNumberBody(phoneNumber, it, deviceId)) }
                    )

                }
            }
            // Navigates back to the number entry screen so the user can edit the number.
            editClicked = { navigateSafely(ActionOnlyNavDirections(R.id.goToChangeNumber)) }
        }

        vm.codeState.observeOnce(viewLifecycleOwner) { view.setPhoneNumber(it) }
        // Resending reuses the same SendOtpCoroutine as the number entry sheet, with the number
        // already stored in codeState.
        view.resendClicked = {
            vm.codeState.value?.let { phoneNumber ->
                vm.viewModelScope.launch(Dispatchers.IO,
                    block = SendOtpCoroutine(vm, phoneNumber)
                )
            }
        }
        // An Empty result is ignored. Success posts "numberChanged" to the activity's fragment
        // manager and then dismisses the sheet.
        vm.voidState.observeOnce(viewLifecycleOwner) {
            when (it) {
                is Result.Empty -> Unit
                is Result.Success -> requireActivity()
                    .supportFragmentManager
                    .setFragmentResult("numberChanged", bundleOf("numberChanged" to true))
                    .also { dismiss() }
                is Result.Failure -> {
                    // Turns the button back on so the user can try again after a failure.
                    view.verifyButton.isEnabled = true
                    // If meta or its message is null, the view shows the text "null".
                    view.setError(it.meta?.message.toString())
                }
            }
        }
    }

    /**
     * Posts the same "closeContainer" result as ChangeNumberBottomSheet when the dialog is
     * cancelled.
     */
    override fun onCancel(dialog: DialogInterface) {
        requireActivity().supportFragmentManager.setFragmentResult("closeContainer", bundleOf(
            "closeContainer" to true))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built here rather than in onStart so the helper exists before onStart calls
        // startSmsRetriever. A message without a six-digit code leaves the entered code unchanged.
        smsVerificationReceiver = SmsRetrieverHelper(fragment = this) { message ->
            val otp = message.findSixDigitCode()
            if (otp != null) view.setOtpCode(otp)
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with startSmsRetriever in onStart and unregisters smsReceiver through the context
        // of the helper's own fragment.
        smsVerificationReceiver.fragment.requireContext()
            .unregisterReceiver(smsVerificationReceiver.smsReceiver)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
