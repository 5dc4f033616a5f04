package app.sheet

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.Navigation

import app.analytics3.AnalyticsTracker as Analytics
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanrevan.taaalPro.R
import dimens.dp
import app.feedback.ToastData
import app.feedback.ToastPresenter
import org.koin.android.ext.android.inject
import app.secure.UserSession
import app.shape.CornerShapeView
import app.analytics3.AnalyticsTracker
import ui.Palette

/**
 * Base bottom sheet that provides the common setup needed by most sheets:
 *  - white rounded top corners (20dp)
 *  - full-expanded state
 *  - back button delegation to [navigateUp]
 *  - convenience accessors for the model, settings, event posting and the [NavController]
 *
 * Subclasses implement [getContentView] and [setupViews]; the content view already
 * has the corner shape when [setupViews] runs.
 */
abstract class BaseBottomSheet : BottomSheetDialogFragment() {

    /**
     * Callback fired when the sheet is dismissed.
     */
    var onDismissAction: () -> Unit = {}

    val mainModel: UserSession by inject()
    val settings: AnalyticsTracker by inject()
    private val analytics: Analytics by inject()
    private val eventBus: ToastPresenter by inject()

    /**
     * Enabled from construction, so while it is registered every back press goes to navigateUp
     * instead of closing the dialog.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navigateUp()
        }
    }

    /**
     * Final, so a subclass supplies its layout only through getContentView, and that view becomes
     * the sheet's root.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = getContentView()

    abstract fun getContentView(): ViewGroup

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only the top two corners are rounded, at 20dp, so the sheet reads as attached to the
        // bottom edge.
        val contentContainer = view.apply {
            this.background = CornerShapeView().apply {
                setTint(Color.WHITE)
                setCornerSizes(
                    dp(20),
                    dp(20),
                    0,
                    0,
                )
            }
        }

        (contentContainer.parent as ViewGroup).setBackgroundColor(Color.TRANSPARENT)
        // Runs last, after the parent's background is cleared, which relies on the view already
        // having a ViewGroup parent here.
        setupViews()
    }

    /**
     * Called after the view is created and the corner shape has been applied to it.
     * Implementations should wire up any inner views (header bar, content container,
     * field bindings, listeners) here.
     */
    abstract fun setupViews()

    // Show sheet in full expanded state by default
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The expanded state is set on the behavior before the dialog is shown, so the sheet opens
        // fully expanded.
        return object : BottomSheetDialog(requireContext(), theme) {
            // Route back presses to navigateUp instead of dismissing the bottom sheet
            override fun onBackPressed() = backCallback.handleOnBackPressed()
        }.apply {
            behavior.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
            }
            // Tints the window area around the sheet with the translucent navy colour.
            window?.setBackgroundDrawable(
                ColorDrawable(
                    Palette.navyTranslucent,
                ),
            )
        }
    }

    /**
     * Open so a subclass can change what back and close do; the default calls navigateUp() on
     * the activity's NavController.
     */
    open fun navigateUp() {
        getNavController().navigateUp()
    }

    /**
     * Looks up the controller of the activity's R.id.main_container, not one under this sheet's
     * view; requireActivity throws if the fragment is not attached.
     */
    fun getNavController(): NavController {
        return Navigation.findNavController(requireActivity(), R.id.main_container)
    }

    /**
     * An Exception from navigate leads to navigateUp() on the controller and one more attempt with
     * the same destination; if that fails too, the navigation is dropped.
     */
    fun navigateSafely(destination: NavDirections, retry: Boolean = true) {
        try {
            getNavController().navigate(destination)
        } catch (_: Exception) {
            // Fallback: step back once and retry.
            if (retry) {
                getNavController().navigateUp()
                navigateSafely(destination, false)
            }
        }
    }

    fun postEvent(toast: ToastData) {
        eventBus.showToast(toast)
    }

    /**
     * Forwards every dismissal of the sheet's dialog to [onDismissAction].
     */
    final override fun onDismiss(dialog: DialogInterface) {
        // super runs first, so the fragment's own dismissal handling finishes before
        // onDismissAction.
        super.onDismiss(dialog)
        onDismissAction()
    }
}
