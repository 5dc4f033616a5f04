/*
 * Shows a checkout notice with the amount due and lets the user go on to checkout, close it, or
 * see a no-invoice toast. The content view is created lazily through an auto-cleared delegate. The
 * injected CheckoutViewModel also serves as the PaymentViewModel the base fragment asks for.
 * onViewReady wires the view callbacks, subscribes once to paymentState and then starts
 * getPaymentAmount on the IO dispatcher, so loading, success and failure are all drawn from that
 * one observer.
 */
package com.lanrevan.taaalPro.ui.screens.checkout

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.checkout.ui.CheckoutViewModel
import app.checkout.ui.CheckoutView as CheckoutNoticeFragmentView
import app.feedback.ToastData
import app.payment.viewmodel.BaseFragment.CustomInsets
import app.payment.viewmodel.BaseViewModelFragment
import app.payment.viewmodel.PaymentViewModel
import app.secure.Result
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.extensions.autoClearedLazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.ThemeColors
import ui.button.ButtonData

class CheckoutNoticeFragment : BaseViewModelFragment<PaymentViewModel>() {
    private val checkoutViewDelegate = autoClearedLazy(false) { CheckoutNoticeFragmentView(requireContext()) }
    private val checkoutView: CheckoutNoticeFragmentView by checkoutViewDelegate
    private val viewModel: CheckoutViewModel by viewModel()

    /**
     * Returns the same instance held in viewModel, so the base class and this screen work with one
     * object.
     */
    override fun createViewModel(): PaymentViewModel{
        return viewModel
    }

    override fun createContentView(): View{setSystemBarsStyle(2, false);
        return checkoutView}

    override fun onInsetsChanged(insets: CustomInsets) {checkoutView.setInsetPadding(insets.systemBars)
    }

    override fun onViewReady() {
        super.onViewReady()
        checkoutView.onCloseClicked = { findNavController().navigateUp() }
        // Navigates to the checkout destination with the "pendingPayment" string passed as its
        // parameter.
        checkoutView.onCheckoutClicked = {
            navigateWithParams(ActionOnlyNavDirections(R.id.goToCheckout),
                "pendingPayment")
        }
        checkoutView.noInvoiceCallback = {
            showToast(ToastData(nz.str("You have no invoice"), false))
        }

        viewModel.paymentState.observeOnce(viewLifecycleOwner) { res ->
            when(res) {
                is Result.Empty -> checkoutView.showLoadingDefault()
                is Result.Success -> {
                    // Throws if a Success carries a null result; otherwise the amount replaces the
                    // loading state.
                    checkoutView.setPaymentAmount(res.data.result!!.amount)
                }
                is Result.Failure -> {
                    checkoutView.showErrorWithDefaults(res.meta?.errorMessage.toString(),
                        action = ButtonData(
                            text = nz.str("Retry"),
                            buttonStyle = ThemeColors.primary
                        ) {
                            // Retry re-runs the fetch in viewModelScope, so it outlives the view
                            // but is cancelled along with the view model.
                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                    viewModel.getPaymentAmount()
                            }
                        }
                    )
                }
            }
        }
        // Launched after the observer is registered, so the observer sees the state this request
        // produces.
        viewModel.viewModelScope.launch(Dispatchers.IO){ viewModel.getPaymentAmount()}
    }
}
