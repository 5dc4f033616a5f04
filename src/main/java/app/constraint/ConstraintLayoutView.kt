/*
 * Lays out the children of a ConstraintLayout by recording side-to-side links as data and then
 * writing them all at once. Each added child gets a freshly generated id. Links go into a list
 * through addConstraint, addChainConstraint and setMargin. applyConstraints copies the current
 * layout into a ConstraintSet, runs the caller's block, writes every stored link over it and
 * applies the result. The list is never cleared, so each apply call writes every link recorded so
 * far, in list order. Ids for links must be read after a view is added, because adding replaces
 * its id.
 */
package app.constraint

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

open class ConstraintLayoutView(context: Context) : ConstraintLayout(context) {

    /**
     * Holds the recorded links in insertion order. When two entries write the same field, the
     * later one wins at apply time.
     */
    private val constraints = ArrayList<ViewConstraintMargin>()

    /**
     * Every child gets a new id from generateViewId after super has run, and this replaces any id
     * it had. Ids passed to addConstraint must therefore be read after addView. Because the method
     * is final, subclasses cannot skip this step.
     */
    final override fun onViewAdded(view: View?) {
        super.onViewAdded(view)
        view?.id = generateViewId()
    }

    /**
     * Records a link without touching the layout, which does not change until applyConstraints.
     * The returned object is the same instance kept in the list, so it matches in setMargin as
     * long as its margin is unchanged.
     */
    fun addConstraint(
        from: ViewConstraint,
        to: ViewConstraint
    ): ViewConstraintMargin {
        val viewConstraint = ViewConstraintMargin(from, to)
        constraints.add(viewConstraint)
        return viewConstraint
    }

    /**
     * Records a link from the source side to the parent. The target's id is dropped and replaced
     * with 0, the value ConstraintSet uses as PARENT_ID, and only the target's direction is kept.
     * For example, from (button, START) and to (anyId, START) gives button start-to-start of the
     * parent.
     */
    fun addChainConstraint(
        from: ViewConstraint,
        to: ViewConstraint
    ): ViewConstraintMargin {
        val viewConstraint = ViewConstraintMargin(
            ViewConstraint(from.viewId, from.direction),
            ViewConstraint(0, to.direction)
        )
        constraints.add(viewConstraint)
        return viewConstraint
    }

    /**
     * The block runs after set.clone(this) and before the recorded pairs are written. Recorded pairs
     * therefore overwrite anything the block set on the same fields.
     */
    fun applyConstraints(block: ConstraintSet.() -> Unit) {
        val set = ConstraintSet()
        // Cloning first keeps every child's existing constraints, so only the sides named by
        // recorded links or by the block change.
        set.clone(this)
        block.invoke(set)
        constraints.forEach {
            val idFormView = it.firstViewConstraint.viewId
            val formDir = it.firstViewConstraint.direction
            val idToView = it.secondViewConstraint.viewId
            val toDir = it.secondViewConstraint.direction
            // A link with no margin writes 0, which wipes any margin that the clone or the block
            // left on that side.
            val margin = it.margin ?: 0
            val cDirection = set.getParameters(idFormView)
            // Each branch sets the requested anchor and resets the other anchor for the same side
            // to -1 (ConstraintSet.UNSET), so one edge never keeps two targets. Left and right
            // pair only with each other, and start and end pair only with each other. A mix such
            // as LEFT to START throws, and since that happens before applyTo, nothing from this
            // call reaches the layout.
            when (formDir) {
                ConstraintSet.LEFT -> when (toDir) {
                    ConstraintSet.LEFT -> {
                        cDirection.layout.leftToLeft = idToView
                        cDirection.layout.leftToRight = -1
                    }
                    ConstraintSet.RIGHT -> {
                        // For example, the link (a, LEFT) to (b, RIGHT) with margin 16 ends as
                        // leftToRight = b, leftToLeft = -1 and leftMargin = 16.
                        cDirection.layout.leftToRight = idToView
                        cDirection.layout.leftToLeft = -1
                    }
                    else -> throw IllegalArgumentException("Left to side $toDir undefined")
                }.also {
                    cDirection.layout.leftMargin = margin
                }
                ConstraintSet.RIGHT -> when (toDir) {
                    ConstraintSet.LEFT -> {
                        cDirection.layout.rightToLeft = idToView
                        cDirection.layout.rightToRight = -1
                    }
                    ConstraintSet.RIGHT -> {
                        cDirection.layout.rightToRight = idToView
                        cDirection.layout.rightToLeft = -1
                    }
                    else -> throw IllegalArgumentException("right to side $toDir undefined")
                }.also {
                    cDirection.layout.rightMargin = margin
                }
                ConstraintSet.TOP -> when (toDir) {
                    ConstraintSet.TOP -> {
                        cDirection.layout.topToTop = idToView
                        cDirection.layout.topToBottom = -1
                        // Top and bottom links also clear all three baseline anchors, and baseline
                        // links clear the top and bottom anchors. For one view, whichever kind of
                        // vertical link is written later replaces the other.
                        cDirection.layout.baselineToBaseline = -1
                        cDirection.layout.baselineToTop = -1
                        cDirection.layout.baselineToBottom = -1
                    }
                    ConstraintSet.BOTTOM -> {
                        cDirection.layout.topToBottom = idToView
                        cDirection.layout.topToTop = -1
                        cDirection.layout.baselineToBaseline = -1
                        cDirection.layout.baselineToTop = -1
                        cDirection.layout.baselineToBottom = -1
                    }
                    else -> throw IllegalArgumentException("right to side $toDir undefined")
                }.also {
                    cDirection.layout.topMargin = margin
                }
                ConstraintSet.BOTTOM -> when (toDir) {
                    ConstraintSet.BOTTOM -> {
                        cDirection.layout.bottomToBottom = idToView
                        cDirection.layout.bottomToTop = -1
                        cDirection.layout.baselineToBaseline = -1
                        cDirection.layout.baselineToTop = -1
                        cDirection.layout.baselineToBottom = -1
                    }
                    ConstraintSet.TOP -> {
                        cDirection.layout.bottomToTop = idToView
                        cDirection.layout.bottomToBottom = -1
                        cDirection.layout.baselineToBaseline = -1
                        cDirection.layout.baselineToTop = -1
                        cDirection.layout.baselineToBottom = -1
                    }
                    else -> throw IllegalArgumentException("right to side $toDir undefined")
                }.also {
                    cDirection.layout.bottomMargin = margin
                }
                // Baseline links write no margin, so a margin set on them has no effect.
                ConstraintSet.BASELINE -> when (toDir) {
                    ConstraintSet.BASELINE -> {
                        cDirection.layout.baselineToBaseline = idToView
                        cDirection.layout.bottomToBottom = -1
                        cDirection.layout.bottomToTop = -1
                        cDirection.layout.topToTop = -1
                        cDirection.layout.topToBottom = -1
                    }
                    ConstraintSet.TOP -> {
                        cDirection.layout.baselineToTop = idToView
                        cDirection.layout.bottomToBottom = -1
                        cDirection.layout.bottomToTop = -1
                        cDirection.layout.topToTop = -1
                        cDirection.layout.topToBottom = -1
                    }
                    ConstraintSet.BOTTOM -> {
                        cDirection.layout.baselineToBottom = idToView
                        cDirection.layout.bottomToBottom = -1
                        cDirection.layout.bottomToTop = -1
                        cDirection.layout.topToTop = -1
                        cDirection.layout.topToBottom = -1
                    }
                    else -> throw IllegalArgumentException("right to side $toDir undefined")
                }
                ConstraintSet.START -> when (toDir) {
                    ConstraintSet.START -> {
                        cDirection.layout.startToStart = idToView
                        cDirection.layout.startToEnd = -1
                    }
                    ConstraintSet.END -> {
                        cDirection.layout.startToEnd = idToView
                        cDirection.layout.startToStart = -1
                    }
                    else -> throw IllegalArgumentException("right to side $toDir undefined")
                }.also {
                    cDirection.layout.startMargin = margin
                }
                ConstraintSet.END -> when (toDir) {
                    ConstraintSet.END -> {
                        cDirection.layout.endToEnd = idToView
                        cDirection.layout.endToStart = -1
                    }
                    ConstraintSet.START -> {
                        cDirection.layout.endToStart = idToView
                        cDirection.layout.endToEnd = -1
                    }
                    else -> throw IllegalArgumentException("right to side $toDir undefined")
                }.also {
                    cDirection.layout.endMargin = margin
                }
                else -> throw IllegalArgumentException("side $formDir to side $toDir unknown")
            }
        }
        // Writes the merged set into the children's layout params.
        set.applyTo(this)
        // Drops any set stored earlier through setConstraintSet, so that set cannot replace the
        // params just written when layout runs.
        this.setConstraintSet(null)
        this.requestLayout()
    }

    /** [applyConstraints] under the names callers use. */
    fun constraint(block: ConstraintSet.() -> Unit) = applyConstraints(block)
    fun constraints(block: ConstraintSet.() -> Unit) = applyConstraints(block)

    /** [addConstraint] under the names callers use. */
    fun link(from: ViewConstraint, to: ViewConstraint) = addConstraint(from, to)
    fun linkTo(from: ViewConstraint, to: ViewConstraint) = addConstraint(from, to)
    fun connect(from: ViewConstraint, to: ViewConstraint) = addConstraint(from, to)
    /**
     * As a member extension, this infix form resolves only inside this view's scope, for example a
     * addConstraintTo b within apply { }.
     */
    infix fun ViewConstraint.addConstraintTo(to: ViewConstraint) = addConstraint(this, to)

    /** [addChainConstraint] under the names callers use. */
    fun linkToParent(from: ViewConstraint, to: ViewConstraint) = addChainConstraint(from, to)
    fun connectParent(from: ViewConstraint, to: ViewConstraint) = addChainConstraint(from, to)
    fun addChain(from: ViewConstraint, to: ViewConstraint) = addChainConstraint(from, to)
    infix fun ViewConstraint.addChainConstraintTo(to: ViewConstraint) = addChainConstraint(this, to)

    /** [setMargin] under the name callers use. */
    fun withMargin(constraintMargin: ViewConstraintMargin, margin: Int) = setMargin(constraintMargin, margin)
    fun margin(constraintMargin: ViewConstraintMargin, margin: Int) = setMargin(constraintMargin, margin)

    /**
     * Replaces an entry with a copy that carries the new margin and puts the copy at the end of
     * the list. contains and remove compare by value, margin included, so an argument whose margin
     * no longer matches leaves the old entry in place. The new entry still wins because it is
     * written later. The new entry is not returned.
     */
    fun setMargin(constraintMargin: ViewConstraintMargin, margin: Int) {
        if (constraints.contains(constraintMargin)) {
            constraints.remove(constraintMargin)
        }
        constraints.add(
            ViewConstraintMargin(
                constraintMargin.firstViewConstraint,
                constraintMargin.secondViewConstraint,
                margin
            )
        )
    }

}
