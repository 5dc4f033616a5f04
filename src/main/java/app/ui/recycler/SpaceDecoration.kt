/*
 * Gives every item the same fixed offsets on all four sides.
 */
package app.ui.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceDecoration(
    var left: Int,
    var top: Int,
    var right: Int,
    var bottom: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The offsets are read from the mutable fields on each call, so later changes to the
        // fields apply to items laid out after them.
        outRect.top = top
        outRect.left = left
        outRect.right = right
        outRect.bottom = bottom
    }
}
