/*
 * Shows one language as a bordered row with a hidden image view and a centred name, and forwards a
 * debounced tap to the current listener. setLanguage fills the row and installs the click handler.
 * That handler reads languageSelectedListener only when the row is tapped, so the listener can be
 * set before or after setLanguage.
 */
package app.language

import android.content.Context
import android.view.Gravity

import androidx.lifecycle.o_2
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import dimens.dp
import views.hide
import views.setOnDebouncedClickListener as onDebouncedClick
import views.applyRoundedBackground as setBorder
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import ui.Palette
import ui.loadFile
import ui.loadWithKey
import ui.view.RoundedImageView
import ui.view.TitleTextView

class LanguageItemView(context: Context) : RtlLinearLayout(context, true) {
    private val flagView = RoundedImageView(context)
    private val nameView = TitleTextView(context, "")

    /**
     * Defaults to a no-op, so a tap before any listener is set does nothing.
     */
    private var languageSelectedListener: (LanguageItem) -> Unit = NoopItemListener

    init {
        addView(flagView, LinearParams(dp(35), dp(35)))
        addView(
            nameView,
            LinearParams.weightWrapParent().apply {
                gravity = Gravity.CENTER
            },
        )
        setPadding(smallSpacing, smallSpacing, smallSpacing, smallSpacing)
        setBorder(
            radius = dp(12),
            strokeWidth = dp(1),
            strokeColor = Palette.silver,
        )
        o_2.i(nameView)
        flagView.hide()
    }

    fun setLanguage(item: LanguageItem) {
        nameView.text = item.name
        // The image is looked up by the language identifier and loaded into the view through the
        // callback.
        flagView.loadWithKey(item.identifier) { flagView.loadFile(it) }
        onDebouncedClick(true) {
            languageSelectedListener(item)
        }
    }

    fun setLanguageSelectedListener(action: (LanguageItem) -> Unit) {
        languageSelectedListener = action
    }

    private object NoopItemListener : (LanguageItem) -> Unit {
        override fun invoke(p1: LanguageItem) {}
    }
}
