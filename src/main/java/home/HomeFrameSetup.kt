/*
 * Turns off child and padding clipping on the given frame so its content may draw past those
 * bounds, then adds the fragment's toolbar at full width and wrapped height.
 */
package home

import android.widget.FrameLayout
import app.ui.layout2.LinearParams
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.onesignal.a2

class HomeFrameSetup(val ctx: HomeFragment2): (FrameLayout) -> Unit {
    override fun invoke(it: FrameLayout) {
        it.clipToPadding = false
        it.clipChildren = false
        val toolbarParams = LinearParams.matchWidthWrapHeight()
        a2.i(toolbarParams, 0, baseSpacing, 0, 0)
        it.addView(ctx.toolbar, toolbarParams)
    }
}
