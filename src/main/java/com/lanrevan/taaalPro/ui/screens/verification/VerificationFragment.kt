/*
 * Runs the OTP verification screen on top of the activity-wide LoginViewModel: it shows the phone
 * number from stringState, sends verify and resend requests from the view's callbacks, and reacts
 * to verifyOtpState. An SMS retriever helper created in onCreate is started in onStart and its
 * receiver is unregistered in onStop; it fills in a six-digit code found in incoming messages. On
 * success the user id, push hash, tokens and phone number go into the session preferences, the
 * user is linked in OneSignal, events are tracked, and navigation depends on whether the user is
 * new and on the agent status. On failure the verify button is re-enabled and the error is shown.
 */
package com.lanrevan.taaalPro.ui.screens.verification

import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import auth.AgentRole
import app.payment.viewmodel.BaseViewModelFragment
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.data.network.model.req.VerifyOtpBody
import com.lanrevan.taaalPro.data.network.model.res.Agent
import com.lanrevan.taaalPro.data.network.model.res.VerifyResponse
import com.onesignal.OneSignal
import extensions.findSixDigitCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.login.LoginViewModel
import app.login.SendOtpLoader
import app.login.VerifyOtpLoader
import app.network.DataHolder
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.android.ext.android.inject
import analytics2.AdjustPhoneTracker
import app.stateview.StateView
import app.secure.Result
import app.secure.SmsRetrieverHelper
import ui.verification.VerificationDataApplier
import ui.verification.VerificationView

class VerificationFragment : BaseViewModelFragment<LoginViewModel>() {

    /**
     * Lazy, so the view is built on the first createContentView call, when a context is available.
     */
    private val screen by lazy { VerificationView(requireContext()) }
    /**
     * Scoped to the activity, so the phone number set on an earlier screen is seen here through
     * stringState.
     */
    val viewModel by activityViewModel<LoginViewModel>()
    private val eventTracker: AdjustPhoneTracker by inject()
    /**
     * Public so ResendFlagApplier can read it; reset in onViewReady and set by the resend button.
     */
    var resendRequested = false
    /**
     * Assigned in onCreate, which runs before onStart and onStop use it.
     */
    private lateinit var smsVerificationReceiver: SmsRetrieverHelper

    override fun createViewModel(): LoginViewModel = viewModel

    override fun onStart() {
        super.onStart()

        smsVerificationReceiver.startSmsRetriever()
    }

    override fun createContentView(): View {
        setSystemBarsStyle(2, true)

        return screen
    }

    override fun onViewReady() {
        super.onViewReady()
        resendRequested = false

        // Nothing is sent while stringState holds no phone number; otherwise the device's
        // ANDROID_ID joins phone and code in the request body.
        screen.verifyClicked = { otp ->
            viewModel.stringState.value?.let { phone ->
                settings.track(4, NoOpDataApplier)
                val androidId = Settings.Secure.getString(requireContext().contentResolver, Settings.Secure.ANDROID_ID)
                val body = VerifyOtpBody(phone, otp, androidId)

                // Launched in viewModelScope, so the request is not cancelled when this fragment's
                // view is destroyed.
                viewModel.viewModelScope.launch(Dispatchers.Main, block = VerifyOtpLoader(viewModel, body))
            }
        }

        viewModel.stringState.observe(viewLifecycleOwner, Observer(this::performVerification))
        screen.editClicked = {
            findNavController().navigateUp()
        }
        // The flag is set before the request, so a later successful verify reports that a resend
        // happened.
        screen.resendClicked = {
            resendRequested = true
            viewModel.stringState.value?.let { phone ->
                viewModel.viewModelScope.launch(Dispatchers.IO, block = SendOtpLoader(viewModel, phone))
            }
        }
        viewModel.verifyOtpState.observeOnce(viewLifecycleOwner, Observer(this::onVerifyOtpResult))
    }

    private fun performVerification(phoneNumber: String) {
        screen.setPhoneNumber(phoneNumber)
    }

    private fun onVerifyOtpResult(result: Result<DataHolder<VerifyResponse>>) {
        // Empty shows loading; Success and Failure both restore the content view first.
        if (result is Result.Empty) {
            screen.showLoadingDefault()
        } else {
            when (result) {
                is Result.Success -> {
                    screen.contentView.showContent()

                    // Each result!! assumes a Success carries a non-null result; a null one throws
                    // NullPointerException here.
                    val userSession = userSession()
                    val pushHash = result.data.result!!.pushHash
                    val userId = result.data.result!!.user.id

                    // putInt takes the value before the key, unlike saveString.
                    userSession.preferences.putInt(userId, userSession.userIdKey)
                    userSession.preferences.saveString(userSession.oneSignalHashKey, pushHash)

                    // Links the OneSignal subscription to the user id, with the push hash as auth
                    // hash and no completion handler.
                    OneSignal.setExternalUserId(
                        userId.toString(),
                        pushHash,
                        null
                    )

                    val session = userSession()
                    val token = result.data.result!!.accessToken
                    val refreshToken = result.data.result!!.refreshToken

                    session.preferences.saveString(session.tokenKey, token)
                    session.preferences.saveString(session.refreshTokenKey, refreshToken)

                    val phoneSession = userSession()
                    val phoneNumber = result.data.result!!.user.phoneNumber

                    phoneSession.preferences.saveString(phoneSession.phoneNumberKey, phoneNumber)

                    settings.identifyUser()
                    settings.track(17, ResendFlagApplier(this))

                    // A new user is tracked with the REGISTER role and sent to profile entry
                    // whatever the agent status.
                    if (result.data.result!!.isNew) {
                        eventTracker.trackEvent("c0rtt7")
                        applyAgent(this, result.data.result!!.user.agent, AgentRole.REGISTER)
                        findNavController().navigate(R.id.goToAddProfile, Bundle(), null)
                    } else {
                        applyAgent(this, result.data.result!!.user.agent, AgentRole.LOGIN)

                        // Incomplete info goes to profile entry, awaiting approval or verified
                        // goes to main; any other status leaves the user on this screen.
                        when (result.data.result!!.user.agent.status) {
                            "WAITING_FOR_COMPLETE_INFO" -> {
                                findNavController().navigate(R.id.goToAddProfile, Bundle(), null)
                            }
                            "WAITING_FOR_APPROVAL" -> {
                                findNavController().navigate(R.id.goToMain, Bundle(), null)
                            }
                            "VERIFIED" -> {
                                findNavController().navigate(R.id.goToMain, Bundle(), null)
                            }
                        }
                    }
                }
                is Result.Failure -> {
                    screen.contentView.showContent()
                    // Re-enabled so the user can correct the code and retry.
                    screen.verifyButton.isEnabled = true
                    // ErrorMessageApplier gets this Failure, which its cast relies on.
                    settings.track(3, ErrorMessageApplier(result))
                    screen.setError(result.meta?.errorMessage)
                }
                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Messages without a code found by findSixDigitCode are ignored.
        smsVerificationReceiver = SmsRetrieverHelper(this) { message ->
            message.findSixDigitCode()?.let {
                screen.setOtpCode(it)
            }
        }
    }

    override fun onStop() {
        // The receiver is released on each stop; the next onStart starts the retriever again.
        super.onStop()

        // Stop listening for incoming SMS messages
        smsVerificationReceiver.fragment.requireContext().unregisterReceiver(smsVerificationReceiver.smsReceiver)
    }

    companion object {
        /**
         * Builds id-to-name maps of the agent's services and their categories; for example two
         * services in category 5 yield one category entry, keeping the last name seen, before
         * tracking event 2 with the given role.
         */
        private fun applyAgent(fragment: VerificationFragment, agent: Agent, role: AgentRole) {
            val services = HashMap<Int, String>()
            val categories = HashMap<Int, String>()

            agent.services.forEach {
                services.put(it.id, it.name)
                categories.put(it.category.id, it.category.name)
            }

            fragment.settings.track(2, VerificationDataApplier(role, fragment, categories, services))
        }
    }
}
