/*
 * Sets up the profile scroll view so its scrollbar is hidden and short content stretches to fill
 * it, then adds one child built by LinearLayoutContent.
 */
package app.profile

import android.widget.ScrollView
import app.ui.layout2.MatchParentParams
import com.onesignal.i_2

class ScrollViewContent(private val layout: ProfileView) : (ScrollView) -> Unit {
    override fun invoke(scroll: ScrollView) {
        scroll.isFillViewport = true
        scroll.isVerticalScrollBarEnabled = false
        scroll.addView(
            i_2.k(scroll) { LinearLayoutContent(layout)(it) },
            MatchParentParams()
        )
    }
}
