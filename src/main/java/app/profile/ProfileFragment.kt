package app.profile

import android.view.View
import androidx.lifecycle.Observer
import app.checkout.LeadItem
import app.payment.viewmodel.BaseViewModelFragment
import app.secure.Result
import app.secure.UserSession.VerificationState
import app.ui.layout2.LinearParams
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.autoClearedLazy
import kotlin.jvm.internal.FunctionAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Loads user, then payment amount, then leads, each request started only by the previous one's
 * success. The header content follows the shared verification state.
 */
class ProfileFragment : BaseViewModelFragment<ProfileViewModel>() {

    /**
     * The root view of this fragment
     */
    private val profileView: ProfileView by autoClearedLazy(false) { ProfileView(requireContext()) }

    /**
     * ViewModel of ProfileFragment that contains all the network requests to be performed
     */
    private val viewModel: ProfileViewModel by viewModel()

    /**
     * Returns the ViewModel that is used in this fragment
     */
    override fun createViewModel(): ProfileViewModel = viewModel

    /**
     * Returns the profile view as the content view of this fragment
     */
    override fun createContentView(): View {
        return profileView
    }

    /**
     * Function to handle any actions when the view is fully created
     * First sets the different functionality to all the buttons in ProfileFragmentView
     * Then the different Network Responses (LiveData) from the different network requests are observed and the ProfileFragmentView updated
     * Finally the api call for the user is made to get the user information
     */
    override fun onViewReady() {
        // All observers below are registered before getUser is called at the end, so the first
        // user result has an observer.
        super.onViewReady()

        // Listeners for buttons and views in this fragment
        profileView.setCallbacks {
            onCompleteProfile = FragmentActionCallback(CompleteInfoAction(this@ProfileFragment))
            onSettings = CallPhoneCallback(CallPhoneAction(this@ProfileFragment))
            onEditProfile = EditProfileCallback(EditProfileAction(this@ProfileFragment))
            onContactUs = ContactUsCallback(ContactUsAction(this@ProfileFragment))
            onAboutUs = FragmentActionCallback(OpenAboutUsAction(this@ProfileFragment))
            onPaymentHistory = FragmentActionCallback(OpenPaymentHistoryAction(this@ProfileFragment))
            onCheckout = FragmentActionCallback(OpenCheckoutAction(this@ProfileFragment))
        }

        // Observes the payment response, updates the payment view with the payment amount and requests the leads
        viewModel.paymentState.observeOnce(viewLifecycleOwner, ObserverAdapter { paymentState ->
            when (paymentState) {
                is Result.Empty -> profileView.showLoadingDefault()
                is Result.Success -> {
                    // The !! throws if a successful response carries no result.
                    profileView.setPaymentAmount(paymentState.data.result!!.amount)
                    // Second step of the chain: leads are requested only once the payment amount
                    // has arrived.
                    viewModel.getLeads()
                }
                is Result.Failure -> profileView.showRetry(LaunchProfileLoadAction(this@ProfileFragment))
            }
        })

        // Observes the leads response, and updates the leads view with all the agent leads information
        viewModel.leadsState.observeOnce(viewLifecycleOwner, ObserverAdapter { leadsState ->
            when (leadsState) {
                is Result.Empty -> profileView.showLoadingDefault()
                is Result.Success -> {
                    // Content is shown only here, because leads are the last request in the chain.
                    profileView.content.showContent()
                    val leads = leadsState.data.result!!
                    // Three fixed items, built in this order from the leads response.
                    profileView.setLeads(
                        mutableListOf<LeadItem>().apply {
                        add(LeadItem.ValueLead(nz.str("Message"), leads.messages))
                        add(LeadItem.TextLead(nz.str("Calling"), leads.calls))
                        add(LeadItem.NumberLead(nz.str("Leads"), leads.leads))
                    })
                }
                is Result.Failure -> profileView.showRetry(LaunchProfileRefreshAction(this@ProfileFragment))
            }
        })

        // Observes the user LiveData, updates the view with the user and requests the payment amount
        viewModel.userState.observeOnce(viewLifecycleOwner, ObserverAdapter { userState ->
            when (userState) {
                is Result.Empty -> profileView.showLoadingDefault()
                is Result.Success -> {
                    // The !! throws if a successful response carries no result.
                    val user = userState.data.result!!
                    // Kept on the ViewModel so CallPhoneAction can read the phone number later.
                    viewModel.user = user
                    profileView.setUser(user)
                    // First step of the chain: the payment request starts only after the user
                    // loads.
                    viewModel.getPaymentAmount()
                    // Areas and services are stored before the verification state is updated from
                    // their emptiness below.
                    userSession.run {
                        setAreas(user.agent.areas)
                        setServices(user.agent.services)
                    }
                    // Updates the verification state from the agent status, services and areas
                    userSession.updateVerificationState(
                        user.agent.status,
                        user.agent.services.isEmpty(),
                        user.agent.areas.isEmpty()
                    )
                }
                is Result.Failure -> profileView.showRetry(LaunchProfileSaveAction(this@ProfileFragment))
            }
        })

        // Observes the verification state of the shared ViewModel and rebuilds the header
        // of the ProfileFragmentView according to the current verification state of the user
        userSession.stateListeners.observeOnce(viewLifecycleOwner, ObserverAdapter {
            // Every branch clears the header first, so repeated state changes never stack views.
            // An Android view that already has a parent cannot be added again without this.
            when (it) {
                // Adds the Complete My Info Card
                VerificationState.WAITING_FOR_COMPLETE -> {
                    profileView.header.run {
                        removeAllViews()
                        addView(
                            profileView.completeProfileView,
                            LinearParams.LinearParamsBuilder.matchWidthWrapHeight()
                        )
                    }
                }
                // Adds the payment banner and the Payment History row
                VerificationState.WAITING_FOR_APPROVE -> {
                    profileView.header.run {
                        removeAllViews()
                        addView(
                            profileView.paymentBanner,
                            LinearParams.LinearParamsBuilder.matchWidthWrapHeight()
                        )
                        addView(
                            profileView.paymentHistoryRow,
                            LinearParams.LinearParamsBuilder.matchWidthWrapHeight()
                        )
                        // The divider reuses the contact us row's line margin.
                        profileView.addDivider(this, profileView.contactUsRow.lineMargin)
                    }
                }
                // Adds the checkout view and the Payment History row
                VerificationState.APPROVED -> {
                    profileView.header.run {
                        removeAllViews()
                        addView(
                            profileView.checkoutView,
                            LinearParams.LinearParamsBuilder.matchWidthWrapHeight()
                        )
                        addView(
                            profileView.paymentHistoryRow,
                            LinearParams.LinearParamsBuilder.matchWidthWrapHeight()
                        )
                        profileView.addDivider(this, profileView.contactUsRow.lineMargin)
                    }
                }
            }
        })

        // Makes the request to get the user information
        viewModel.getUser()
    }

    /**
     * Class that wraps the lambda listener and turns it into an observer
     *
     * @param[function] callback function to execute whenever the LiveData has a new value
     */
    private class ObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
        override fun onChanged(t: T) = function(t)

        /**
         * Exposes the wrapped lambda so equals can compare adapters by it.
         */
        override fun getFunctionDelegate(): Function<*> = function

        // Two adapters are equal when they wrap the same function
        override fun equals(obj: Any?): Boolean {
            // Two adapters are equal when they wrap the same function, even if they are separate
            // instances.
            return obj is Observer<*> && obj is FunctionAdapter && function == obj.getFunctionDelegate()
        }

        /**
         * Matches equals, so equal adapters always share a hash code.
         */
        override fun hashCode(): Int {
            return function.hashCode()
        }
    }
}
