/*
 * Configures the screen's vertical ScrollView and adds, as its only child, the content layout
 * built by ContentLayoutBuilder.
 */
package app.requestdetail.ui

import android.widget.ScrollView
import com.onesignal.i_2
import app.ui.layout2.MatchParentParams

class ScrollContentBuilder(
    val screen: RequestDetailView
) : Function1<ScrollView, Unit> {

    override fun invoke(scroll: ScrollView) {
        scroll.apply {
            // isFillViewport lets short content stretch to the full scroll height.
            isFillViewport = true
            isVerticalScrollBarEnabled = false

            addView(
                i_2.k(this) { ContentLayoutBuilder(screen)(it) },
                MatchParentParams()
            )
        }
    }

}
