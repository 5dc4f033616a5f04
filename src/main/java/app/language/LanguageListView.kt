/*
 * Rebuilds a column of LanguageItemView rows from a list of languages, and routes every row's
 * selection to one shared action.
 */
package app.language

import android.content.Context
import android.view.ViewGroup

import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.onesignal.a2
import dimens.dp
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams

class LanguageListView(context: Context) : ItemMarginLayout(context) {
    private var action: (LanguageItem) -> Unit = NoopLanguageAction

    fun setAction(action: (LanguageItem) -> Unit) {
        this.action = action
    }

    fun setLanguages(list: List<LanguageItem>) {
        // Clearing first makes repeated calls replace the rows rather than append to them, and an
        // empty list leaves no rows.
        this.removeAllViews()
        for (language in list) {
            val languageItem = LanguageItemView(context)
            languageItem.setLanguage(language)
            // This wrapper reads action only when a row is tapped, so calling setAction after
            // setLanguages still takes effect.
            languageItem.setLanguageSelectedListener {
                action(it)
            }
            addView(
                languageItem,
                LinearParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dp(45),
                ).apply {
                    a2.i(this, baseSpacing, dp(8), baseSpacing, dp(8))
                },
            )
        }
    }

    private object NoopLanguageAction : (LanguageItem) -> Unit {
        override fun invoke(p1: LanguageItem) {}
    }
}
