/*
 * Fills the login screen's content container with LoginView's widgets. The logo and typeface image
 * are stacked into backgroundView first; then backgroundView, title, subtitle, phone field, a
 * Space, the send button and the terms text are added to group. The order of the addView calls
 * sets the order of the children.
 */
package app.login

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Space
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import com.lanrevan.taaalPro.ui.extensions.getBaseSpacing
import com.lanrevan.taaalPro.ui.extensions.getLargeSpacing
import com.lanrevan.taaalPro.ui.extensions.getSmallSpacing
import com.onesignal.a2
import dimens.dp

class ContentLayoutBuilder(
    val view: LoginView,
    val context: Context
) : (ItemMarginLayout, ItemMarginLayout) -> Unit {
    override fun invoke(group: ItemMarginLayout, parent: ItemMarginLayout) {
        val backgroundView = view.backgroundView
        backgroundView.addView(view.logoView, LinearParams(80.dp, 80.dp).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            a2.i(this, 0, getLargeSpacing() * 2, 0, 0)
        })
        backgroundView.addView(view.typefaceView, LinearParams(80.dp, 40.dp).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            a2.i(this, 0, getSmallSpacing() / 2, 0, 0)
        })
        // backgroundView is added after its own children are in place, and it carries the gradient
        // that LoginView sets up.
        group.addView(backgroundView, LinearParams.matchWidthWrapHeight())
        group.addView(view.titleView, LinearParams.matchWidthWrapHeight().apply {
            a2.i(this, getBaseSpacing(), getLargeSpacing(), getBaseSpacing(), 0)
        })
        group.addView(view.subtitleView, LinearParams.matchWidthWrapHeight().apply {
            a2.i(this, getBaseSpacing(), getSmallSpacing(), getBaseSpacing(), 0)
        })
        group.addView(view.phoneField, LinearParams.matchWidthWrapHeight().apply {
            a2.i(this, getBaseSpacing(), getSmallSpacing(), getBaseSpacing(), getSmallSpacing())
        })
        // The Space sits between the phone field and the send button, keeping the input group
        // apart from the button and the terms text.
        group.addView(Space(context), LinearParams.weightMatchParent())
        // Among group's children only the button has a fixed height, 56 dp; the text rows and the
        // phone field wrap their content.
        group.addView(view.sendButton, LinearParams(ViewGroup.LayoutParams.MATCH_PARENT, 56.dp).apply {
            a2.i(this, getBaseSpacing(), getLargeSpacing(), getBaseSpacing(), getBaseSpacing())
        })
        group.addView(view.termsView, LinearParams.matchWidthWrapHeight().apply {
            a2.i(this, getBaseSpacing(), 0, getBaseSpacing(), getBaseSpacing())
        })
    }
}
