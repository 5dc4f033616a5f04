/*
 * Base fragment that resolves its services lazily from a ScopeLookup scope, fixes the order of
 * view setup and offers navigation, toast and system bar helpers. onCreateView styles the system
 * bars, asks the subclass for its view through createContentView and attaches an InsetsListener
 * built around this fragment. onViewCreated then calls onViewReady. Because these methods and
 * onDestroy are final, subclasses hook in only through createContentView, onViewReady and
 * onInsetsChanged. navigateWithParams stores a from-page value on the navigation action, which a
 * destination deriving from this class reads back through fromPage.
 */
package app.payment.viewmodel

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.analytics3.AnalyticsTracker
import app.di.ScopeLookup
import app.feedback.ToastData
import app.feedback.ToastPresenter
import app.secure.Blurhash
import app.secure.SecurePrefs
import app.secure.UserSession
import app.setup.CloudBridgeFeature

abstract class BaseFragment : Fragment() {

    /**
     * Exposed as a Lazy so callers can check isInitialized. analytics reads through it, so both
     * names share one resolved SecurePrefs instance.
     */
    val prefs: Lazy<SecurePrefs> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ScopeLookup.scopeOf(this@BaseFragment).get(
            null,
            SecurePrefs::class,
            null,
        ) as SecurePrefs
    }
    val analytics: SecurePrefs by prefs

    /**
     * Each service is resolved on first read from the scope ScopeLookup returns for this fragment,
     * then cast to the requested type.
     */
    val userSession: UserSession by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ScopeLookup.scopeOf(this@BaseFragment).get(
            null,
            UserSession::class,
            null,
        ) as UserSession
    }

    fun userSession() = userSession

    val settings: AnalyticsTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ScopeLookup.scopeOf(this@BaseFragment).get(
            null,
            AnalyticsTracker::class,
            null,
        ) as AnalyticsTracker
    }

    private val login: CloudBridgeFeature by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ScopeLookup.scopeOf(this@BaseFragment).get(
            null,
            CloudBridgeFeature::class,
            null,
        ) as CloudBridgeFeature
    }

    val fromPageKey = "from-page"
    /**
     * requireArguments throws when the fragment has no arguments bundle; a bundle without the
     * from-page key gives null.
     */
    val fromPage: String? by lazy {
        requireArguments().getString(fromPageKey, null)
    }

    private val toast: ToastPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ScopeLookup.scopeOf(this@BaseFragment).get(
            null,
            ToastPresenter::class,
            null,
        ) as ToastPresenter
    }

    open fun onViewReady() {}

    abstract fun createContentView(): View

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Always applies style 2 with fullScreen true before the subclass builds its view, so a
        // subclass that wants another style must call setSystemBarsStyle again later.
        setSystemBarsStyle(2, true)

        val view = createContentView()
        val listener = InsetsListener(this)
        ViewCompat.setOnApplyWindowInsetsListener(view, listener)
        return view
    }

    final override fun onDestroy() {
        // The Blurhash caches are shared, so destroying any fragment derived from this class
        // empties them for every other caller too.
        Blurhash.cosineCache.clear()
        Blurhash.basisCache.clear()
        super.onDestroy()
    }

    final override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The hook runs once the view exists; BaseViewModelFragment uses it to bind its view
        // model.
        onViewReady()
    }

    open fun onInsetsChanged(insets: CustomInsets) {}


    fun navigate(directions: NavDirections) {
        findNavController().navigate(directions)
    }

    fun navigateWithParams(directions: NavDirections, fromPagePath: String?) {
        // If there is no current destination, or it has no action with this id, nothing is set and
        // navigate still runs without a from-page value. Otherwise the bundle stays on that action
        // for later navigations too.
        findNavController().currentDestination?.getAction(
            directions.actionId
        )?.defaultArguments = bundleOf(fromPageKey to fromPagePath)

        findNavController().navigate(directions)
    }

    /**
     * [state] is 1, 2 or 3 and picks the icon appearance and the bar colors.
     */
    fun setSystemBarsStyle(
        state: Int,
        fullScreen: Boolean,
    ) {
        // Changes nothing when the fragment has no activity or the activity has no window.
        val activity = getActivity() ?: return
        val window = activity.window ?: return
        val decorView = window.decorView
        // Example: state 3 gives dark status icons and sets both the status and navigation bar
        // colors to 0. A state other than 1, 2 or 3 gives dark icons, keeps the status bar color
        // and sets the navigation bar to 0. fullScreen goes straight to setDecorFitsSystemWindows,
        // so true makes the decor fit the system windows.
        val controller = WindowInsetsControllerCompat(window, decorView)

        // Set light or dark icons based on the state.
        controller.isAppearanceLightStatusBars = state == 1 || state == 2

        // Set status bar color; other states keep the current one.
        window.statusBarColor =
            if (state == 3 || state == 2) 0 else
                window.statusBarColor

        // Set navigation bar color.
        window.navigationBarColor = if (state == 1) Color.BLACK else 0

        // Let the decor view fit the system windows or not.
        WindowCompat.setDecorFitsSystemWindows(window, fullScreen)
    }

    /**
     * Pairs the system bar and IME insets that are handed to onInsetsChanged.
     */
    data class CustomInsets(
        val systemBars: Insets,
        val ime: Insets,
    )

    fun showToast(toastData: ToastData) {
        toast.showToast(toastData)
    }
}
