/*
 * Builds a scrollable language picker. A centred column holds a logo, an image loaded under the
 * key "Typeface", a title, the language list and a tip line, and the column is added to this
 * scroll view with match-parent params. setLanguages passes the list to the inner LanguageListView
 * and sends its selections to languageSelectedListener. That listener is read only at tap time, so
 * it can be set in either order. Text, colours and images are applied in init after the column is
 * built.
 */
package app.language

import android.content.Context
import android.graphics.Color
import android.view.Gravity

import androidx.lifecycle.o_2

import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import com.onesignal.a2
import app.ui.FillViewportScrollView
import dimens.dp
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import app.ui.layout2.MatchParentParams
import ui.Palette
import ui.loadFile
import ui.loadWithKey
import ui.view.RoundedImageView
import ui.view.TitleTextView

class LanguagePickerView(context: Context) : FillViewportScrollView(context) {
    private val languageList = LanguageListView(context)
    private val fontPreview = RoundedImageView(context)

    /**
     * The no-op default drops taps that happen before setLanguageSelectedListener is called.
     */
    private var languageSelectedListener: (LanguageItem) -> Unit = DefaultLanguageSelectedCallback

    init {
        // Logo, title and subtitle stay local because only init touches them. languageList and
        // fontPreview are fields because later calls or setup refer to them.
        val logo = RoundedImageView(context)

        val titleView = TitleTextView(context, "")
        val subtitleView = TitleTextView(context, "")
        ItemMarginLayout(context).apply {
            centerHorizontally()
            addView(logo, LinearParams(dp(80), dp(80)))
            addView(fontPreview, LinearParams(dp(80), dp(40)).apply {
                a2.i(
                    this,
                    0,
                    smallSpacing / 2,
                    0,
                    0,
                )
            })
            // The title sits three base spacings below the preview image, which separates the
            // header images from the list.
            addView(titleView, LinearParams.wrapContent().apply {
                a2.i(
                    this,
                    0,
                    baseSpacing * 3,
                    0,
                    0,
                )
            })
            addView(languageList, LinearParams.matchWidthWrapHeight().apply {
                a2.i(
                    this,
                    0,
                    smallSpacing,
                    0,
                    0,
                )
            })
            addView(subtitleView, LinearParams.wrapContent().apply {
                gravity = Gravity.CENTER
                a2.j(
                    this,
                    0,
                    baseSpacing * 3,
                    0,
                    baseSpacing * 2,
                    5,
                )
            })
        }.let {
            addView(
                it,
                MatchParentParams(),
            )
        }
        // Both images are requested by fixed keys and loaded into their views inside the
        // callbacks.
        logo.loadWithKey("Logo") { logo.loadFile(it) }
        fontPreview.loadWithKey("Typeface") { fontPreview.loadFile(it) }
        titleView.apply {
            text = nz.str("Choose Language")
            setTextColor(Palette.charcoal)
        }
        o_2.w(titleView, dp(18))
        o_2.s(titleView)
        o_2.i(subtitleView)
        subtitleView.setTextColor(Color.parseColor("#999999"))
        subtitleView.text = nz.str("Tip: You can change this later in Profile")
        o_2.w(subtitleView, dp(14))
    }

    fun setLanguageSelectedListener(action: (LanguageItem) -> Unit) {
        languageSelectedListener = action
    }

    fun setLanguages(list: List<LanguageItem>) {
        languageList.setLanguages(list)
        // The action is wired after the rows are built. This works because each row's wrapper
        // looks up the list's action only when it is tapped.
        languageList.setAction {
            languageSelectedListener(it)
        }
    }

    private object DefaultLanguageSelectedCallback : (LanguageItem) -> Unit {
        override fun invoke(item: LanguageItem) {}
    }
}
