/*
 * A single bottom-menu entry: an icon above a title label, both drawn grey until select() turns
 * them green. setItem binds the BottomMenuItem whose title and icon are shown. A press on the view
 * hands that item to the action lambda, which the owning menu replaces.
 */
package bottommenu

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.MotionEvent
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.common.bottomMenu.BottomMenuItem
import dimens.Dimens
import app.ui.IconView
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import ui.view.TitleTextView

class BottomMenuItemView(ctx:Context):ItemMarginLayout(ctx) {
    var item: BottomMenuItem? = null
        private set
    val label = TitleTextView(ctx,"")
    val icon = IconView(ctx, false)
    /**
     * No-op placeholder so that action always holds a callable value before the owner assigns one.
     */
    private object DefaultAction : (BottomMenuItem) -> Unit {
        override fun invoke(p1: BottomMenuItem) {}
    }
    var action: (BottomMenuItem) -> Unit = DefaultAction

    init {
        gravity = Gravity.CENTER
        val size = Dimens.dp(30)
        val params = LinearParams(size, size)
        addView(icon, params)
        addView(label, LinearParams.wrapContent())
        label.setTextColor(Color.parseColor("#585858"))
        icon.setColor(Color.parseColor("#585858"))
        icon.setPadding(Dimens.dp(2), Dimens.dp(2), Dimens.dp(2), Dimens.dp(4))
    }

    fun select() {
        label.setTextColor(Color.parseColor("#00C98E"))
        icon.setColor(Color.parseColor("#00C98E"))

    }

    /**
     * Fires action on ACTION_DOWN only, not on release. Returning true for every event keeps the
     * rest of the gesture coming to this view. Nothing fires until setItem has run.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            item?.let { action(it) }
        }
        return true
    }

    fun setItem(item:BottomMenuItem) {
        this.item = item
        val title = nz.str(item.title)
        label.text = title
        icon.set(this.item?.icon)
    }
}
