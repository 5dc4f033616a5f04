package constraints

import android.view.View
import anchors.bottomOf
import anchors.endOf
import anchors.startOf
import anchors.topOf

/** A view's sides as constraint anchors, in the property form the cards use. */
val View.topSide get() = topOf(this)
val View.bottomSide get() = bottomOf(this)
val View.startSide get() = startOf(this)
val View.endSide get() = endOf(this)
