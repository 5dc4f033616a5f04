/*
 * RecyclerView with helpers that choose a linear or grid layout manager and add spacing. The
 * spacing helpers pair a SpaceDecoration with matching padding, each using half the requested
 * space. Half the space around every item makes a full gap between neighbours, and the padding
 * makes the outer edges match. clipToPadding is off, so items scroll through the padded area
 * instead of being cut at it.
 */
package app.ui.recycler

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.lanrevan.kodebase.general.recycler.CGridLayoutManager
import com.lanrevan.kodebase.general.recycler.CLinearLayoutManager
import views.setVerticalPadding

class SpacedRecyclerView(context: Context) : RecyclerView(context, null) {
    init {
        clipToPadding = false
    }

    /**
     * Both fling velocities are multiplied by this scale; at 1 the fling is unchanged.
     */
    val flingScale = 1

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        return super.fling(velocityX * flingScale, velocityY * flingScale)
    }

    fun useLinearLayout() {
        val layoutManager = CLinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        this.layoutManager = layoutManager
    }

    fun setAsGrid(columns: Int) {
        val layoutManager = CGridLayoutManager(context, columns)
        this.layoutManager = layoutManager
    }

    /**
     * Integer halving: space 16 gives 8 per side, so there is 16 between items and 8 + 8 at each
     * edge, while space 15 gives 7 and a 14 gap. Each call adds another decoration instead of
     * replacing the previous one.
     */
    fun setItemsSpace(space: Int) {
        val i = space / 2
        addItemDecoration(SpaceDecoration(i, i, i, i))
        setPadding(i, i, i, i)
    }

    /**
     * Sets only the left and right padding and keeps the existing top and bottom padding.
     */
    fun setHorizontalItemSpace(space: Int) {
        val i = space / 2
        addItemDecoration(SpaceDecoration(i, 0, i, 0))
        setPadding(i, paddingTop, i, paddingBottom)
    }

    /**
     * The half space is also passed to setVerticalPadding.
     */
    fun setVerticalItemSpace(space: Int) {
        val i = space / 2
        addItemDecoration(SpaceDecoration(0, i, 0, i))
        this.setVerticalPadding(i)
    }

    /**
     * Unlike setHorizontalItemSpace, this sets the top and bottom padding to zero.
     */
    fun setItemSideSpace(space: Int) {
        val i = space / 2
        addItemDecoration(SpaceDecoration(i, 0, i, 0))
        setPadding(i, 0, i, 0)
    }
}
