package app.sheet

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View

import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import com.onesignal.a2
import dimens.dp
import views.applyRoundedBackground as setBorder
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams

/**
 * Standard layout for bottom sheets: a centred handle bar on top, a [CloseableTitleBar]
 * below it, and the content added via [setContent].
 */
class SheetContentContainer(context: Context) : ItemMarginLayout(context) {

    /**
     * Drawn as the 50dp by 4dp centred handle bar above the header.
     */
    private val header = CloseableTitleBar(context)
    private val divider = View(context)
    private var content: View? = null

    /** Action invoked when the user taps the close 'X'. */
    var closeAction: () -> Unit = {}
        @JvmName("assignCloseAction") set

    /** Sets [closeAction], for callers that set it through a call. */
    fun setCloseAction(action: () -> Unit) {
        closeAction = action
    }

    init {
        addView(divider, LinearParams(dp(50), dp(4)).apply { gravity = Gravity.CENTER_HORIZONTAL })
        addView(header.apply {
            // Reads closeAction at tap time, so assigning it after construction still takes
            // effect.
            closeCallback = {
                closeAction()
            }
        }, LinearParams.matchWidthWrapHeight().apply {
            a2.i(this, 0, baseSpacing, 0, 0)
        })


        setPadding(baseSpacing, smallSpacing, baseSpacing, baseSpacing)

        divider.setBorder(
            color = Color.parseColor("#D9D9D9"),
        )
    }

    /**
     * Each call appends another weighted view and keeps earlier ones; content only holds the
     * latest. The weight lets the content fill the height left below the header.
     */
    fun setContent(view: View) {
        content = view
        addView(
            view,
            LinearParams.weightMatchParent()
                .apply {
                    a2.i(this, 0, smallSpacing, 0, 0)
                },
        )
    }

    fun setTitle(title: String) {
        header.setTitle(title)
    }
}
