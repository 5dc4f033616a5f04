/*
 * Shows the result screen after a successful payment, using a PaymentSuccessView as the fragment's
 * content and filling it from a receipt fetched through PaymentStatusViewModel. In onViewReady the
 * view's home, snapshot and detail taps are wired first. Receipt state is then watched through
 * observeOnce, which switches the view between loading, a list of payment rows, and an error with
 * a retry button. The receipt is requested only when the navigation argument id is not -1;
 * otherwise the screen goes straight to goToMain. saveScreenshot, which ScreenshotSaver calls,
 * writes a bitmap to shared Pictures storage off the main thread and reports the outcome in a
 * toast.
 */
package com.lanrevan.taaalPro.ui.screens.payment.status.success

import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import app.capture.captureBitmap
import app.feedback.ToastData
import app.payment.items.PaymentItem
import app.payment.success.CaptureErrorAction
import app.payment.success.GoToPaymentDetail
import app.payment.success.PaymentSuccessFragmentArgs
import app.payment.success.PaymentSuccessView
import app.payment.success.ReceiptInfoApplier
import app.payment.success.ScreenshotCallback
import app.payment.viewmodel.BaseViewModelFragment
import app.payment.viewmodel.PaymentViewModel
import app.results.FragmentResultCallback
import app.secure.Result
import app.util.formatDateTime
import app.util.parseUtcDate
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.extensions.autoClearedLazy
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.PaymentStatusViewModel
import ui.ThemeColors
import ui.button.ButtonData
import ui.kd as kdSuffix

class PaymentSuccessFragment : BaseViewModelFragment<PaymentViewModel>() {

    /**
     * Hands the base class the same PaymentStatusViewModel instance that this fragment reads
     * through statusViewModel, so both work on one shared state.
     */
    override fun createViewModel(): PaymentViewModel{
        return statusViewModel.value
    }
    /**
     * The work runs on Dispatchers.IO inside lifecycleScope, so it is cancelled when the
     * fragment's lifecycle ends.
     */
    fun saveScreenshot(bitmap: Bitmap) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val contentValues = ContentValues().apply {
                    // A millisecond timestamp in the name gives each save a distinct display name.
                    put(MediaStore.Images.Media.DISPLAY_NAME, "Screenshot_${System.currentTimeMillis()}")
                    put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }

                val contentResolver = requireContext().applicationContext.contentResolver
                val uri: Uri? = contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )

                // This is true only if insert returned a uri, the output stream opened, and
                // compress reported success. A null at any step makes the chain null, which is not
                // equal to true.
                val saved = uri?.let {
                    contentResolver.openOutputStream(it)?.use { stream ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    }
                } == true
                // The toast is shown on the main thread, and the saved flag is passed along with
                // the message.
                withContext(Dispatchers.Main) {
                    showToast(ToastData(if (saved) "Receipt saved" else "Receipt not saved", saved))
                }
            } catch (e: Exception) {

                // Any failure while saving is printed and reported; the coroutine ends without rethrowing.
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    showToast(ToastData("Receipt not saved", false))
                }
            }
        }
    }

    /**
     * This holds the Lazy from Koin rather than delegating to it, so each use reads .value.
     */
    private val statusViewModel = viewModel<PaymentStatusViewModel>()


    /**
     * The arguments bundle is parsed into PaymentSuccessFragmentArgs on first access. Null
     * arguments throw IllegalStateException.
     */
    private val navArgsLazy = NavArgsLazy(PaymentSuccessFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    private val args: PaymentSuccessFragmentArgs by navArgsLazy

    val successView by autoClearedLazy(false) {
        PaymentSuccessView(requireContext())
    }

    /**
     * Activity-result launchers must be registered before the fragment starts, so this one is
     * registered during construction.
     */
    val resultLauncher = registerForActivityResult(RequestPermission(), FragmentResultCallback(this))


    override fun createContentView(): View = successView

    override fun onViewReady() {
        super.onViewReady()

        successView.goHomeClicked={
            navigate(ActionOnlyNavDirections(R.id.goToMain))
        }

        successView.onSnapshotClicked={
            successView.captureBitmap(
                requireActivity().window,
                ScreenshotCallback(this),
                CaptureErrorAction
            )
        }

        // An id of -1 means there is no payment to open, so the tap does nothing.
        successView.detailClicked={
            if(args.id!=-1){
                navigate(GoToPaymentDetail(args.id))

            }
        }

        statusViewModel.value.receiptState.observeOnce(viewLifecycleOwner) {
            when (it){

                is Result.Empty -> {
                    successView.showLoading()
                }

                is Result.Success -> {
                    // The `!!` throws if a success result carries no payload.
                    val res = it.data.result!!

                    settings.track(8, ReceiptInfoApplier(this, res))

                    // Rows appear in this order: subtotal with the kdSuffix prefix, payment id,
                    // date parsed as UTC and then reformatted, and method name.
                    successView.setData(listOf<PaymentItem>(

                        PaymentItem(nz.str("Subtotal"), "${kdSuffix()} ${res.subTotal}"),
                        PaymentItem(nz.str("Payment ID"), res.paymentId),
                        PaymentItem(nz.str("Date & Time"), res.date.parseUtcDate().formatDateTime()),
                        PaymentItem(nz.str("Payment Method"), res.method.name),
                    ))

                }

                is Result.Failure ->


                    successView.showError(
                        message = it.meta?.errorMessage.toString(),
                        action = ButtonData(nz.str("Retry"), ThemeColors.primary) {

                            // Retry fetches the receipt again only when a real payment id exists.
                            if(args.id!=-1){
                                statusViewModel.value.fetchReceipt(args.id)
                            }

                        }
                    )
            }

        }

        // The fetch starts after the observer above is registered. With id -1 nothing is fetched,
        // and the screen navigates to goToMain with an empty bundle.
        if(args.id!=-1){
            statusViewModel.value.fetchReceipt( args.id)
        } else{
            val bundle = Bundle()
            findNavController().navigate(R.id.goToMain, bundle)
        }



        val callback = object : OnBackPressedCallback(true) {

            override fun handleOnBackPressed() {
                // ✅ Custom back behavior
                navigate(ActionOnlyNavDirections(R.id.goToMain))
            }
        }

        // Because the callback is bound to this fragment as lifecycle owner, the dispatcher drops
        // it once the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, callback)

    }


    /**
     * A function object that does nothing when invoked.
     */
    object NoOpAction : () -> Unit{
        override fun invoke() {
        }

    }


    /**
     * Adapts a bitmap-consuming function type to the fragment's saveScreenshot.
     */
    class ScreenshotSaver (private val fragment: PaymentSuccessFragment): (Bitmap) -> Unit {
        override fun invoke(screenshotBitmap: Bitmap) {
            fragment.saveScreenshot(screenshotBitmap)
        }

    }


}
