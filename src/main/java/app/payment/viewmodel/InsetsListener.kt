package app.payment.viewmodel

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Hands the system-bar and keyboard insets of each pass to the fragment, then lets the view apply
 * them as usual.
 */
class InsetsListener(private val fragment: BaseFragment) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        fragment.onInsetsChanged(
            BaseFragment.CustomInsets(
                insets.getInsets(WindowInsetsCompat.Type.systemBars()),
                insets.getInsets(WindowInsetsCompat.Type.ime()),
            )
        )
        return insets
    }
}
