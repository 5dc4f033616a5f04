/*
 * Shows a checkout screen: it builds a CheckoutView, observes three view-model streams (invoice,
 * payment methods and payment link) and handles each Result state by showing loading, an error
 * with a retry button, or content. Tapping pay asks the view model for a payment link using the
 * chosen item's id. A successful link navigates to a web view, while a failed one re-enables the
 * pay button. All observers are registered in onViewReady before getInvoice is called, so the
 * invoice request starts only once its observer exists.
 */
package com.lanrevan.taaalPro.ui.screens.checkoutDetail

import android.view.View
import app.payment.viewmodel.BaseViewModelFragment
import ui.button.ButtonData
import app.checkout2.CheckoutDetailViewModel
import app.checkout2.CheckoutView
import app.checkout2.GoToWebViewArgs
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.autoClearedLazy
import formatting.formatKwd
import androidx.navigation.fragment.NavHostFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.payment.items.PaymentItem
import payment.method.PaymentMethodItem
import app.secure.Result
import app.stateview.StateView
import ui.ThemeColors
import app.util.AppUtils

class CheckoutFragment : BaseViewModelFragment<CheckoutDetailViewModel>() {

    /**
     * The view is built lazily from requireContext, so reading checkoutView before the fragment is
     * attached throws.
     */
    private val checkoutViewDelegate = autoClearedLazy(false) { CheckoutView(requireContext()) }
    val checkoutView by checkoutViewDelegate

    private val checkoutViewModel: CheckoutDetailViewModel by viewModel()

    /**
     * Returns the Koin-provided instance, so every createViewModel call in this class reaches the
     * same view model.
     */
    override fun createViewModel(): CheckoutDetailViewModel = checkoutViewModel

    override fun createContentView(): View = checkoutView

    override fun onViewReady() {
        super.onViewReady()

        checkoutView.onBackClicked = {
            NavHostFragment.findNavController(this).navigateUp()
        }

        createViewModel().invoiceLiveData.observeOnce(viewLifecycleOwner) {
            when (it) {
                is Result.Empty -> {
                    checkoutView.showLoadingDefault()
                }
                is Result.Failure -> {
                    // If meta or its errorMessage is null, toString turns it into the text "null".
                    checkoutView.showErrorWithDefaults(
                        message = it.meta?.errorMessage.toString(),
                        action = ButtonData(nz.str("Retry"), ThemeColors.primary) {
                            createViewModel().getInvoice()
                        }
                    )
                }
                is Result.Success -> {
                    // The !! throws if a Success carries no result.
                    val invoiceRes = it.data.result!!
                    val items = arrayListOf<PaymentItem>()
                    // Rows appear in this fixed order. Dates are parsed as UTC and then formatted
                    // for the device locale, and the subtotal is formatted with formatKwd.
                    items.add(PaymentItem(nz.str("Calling"), invoiceRes.calls.toString()))
                    items.add(PaymentItem(nz.str("Message"), invoiceRes.messages.toString()))
                    items.add(PaymentItem(nz.str("Start date"), AppUtils.formatDateLocalized(AppUtils.parseUtcDate(invoiceRes.startDate))))
                    items.add(PaymentItem(nz.str("End date"), AppUtils.formatDateLocalized(AppUtils.parseUtcDate(invoiceRes.endDate))))
                    items.add(PaymentItem(nz.str("Subtotal"), invoiceRes.subTotal.formatKwd()))
                    checkoutView.setItems(items)
                }
            }
        }


        createViewModel().methodsLiveData.observeOnce(viewLifecycleOwner) {
            when (it) {
                is Result.Failure ->{
                    // Method failures show a fixed message rather than the server's, and the retry
                    // button re-requests only the methods.
                    checkoutView.showErrorWithDefaults(
                        message = nz.str("Please retry again."),
                        action = ButtonData(nz.str("Retry"), ThemeColors.primary) {
                            createViewModel().getMethods()
                        }
                    )
                }
                is Result.Empty -> {

                }
                is Result.Success -> {
                    // Each method keeps its id, name and image URL in the order the response lists
                    // them.
                    checkoutView.setMethods(arrayListOf<PaymentMethodItem>().apply {
                        for (i in it.data.result!!.methods){
                            add(PaymentMethodItem(i.methodId, i.name, i.imageUrl))
                        }
                    })
                }
            }
        }


        createViewModel().paymentLinkLiveData.observeOnce(viewLifecycleOwner) {
            when (it) {
                is Result.Failure -> {
                    // Lets the user tap pay again after a failed link request.
                    checkoutView.payButton.isEnabled = true
                }
                is Result.Empty -> {}
                is Result.Success -> {
                    navigateWithParams(GoToWebViewArgs(url = it.data.result!!.link),fromPage)
                }
            }
        }


        // Passes the id of the item handed to the callback as the payment method for the link
        // request.
        checkoutView.onPayNowClicked = {
            createViewModel().getPaymentLink(it.id)
        }
        // Starts the invoice load that the observer above renders.
        createViewModel().getInvoice()
    }

}
