package app.constraint

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

internal open class ConstraintLayoutView(context: Context) : ConstraintLayout(context) {

    private val constraints = ArrayList<ViewConstraintMargin>()

    /**
     * Every child added gets a newly generated id that replaces any id it had. Constraints must
     * use ids read after the view is added.
     */
    final override fun onViewAdded(view: View?) {
        super.onViewAdded(view)
        view?.id = generateViewId()
    }

    /**
     * Only records the pair. Nothing reaches the layout until applyConstraints runs.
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
     * The id in to is ignored and only its direction is kept. The target id is 0, which
     * ConstraintSet uses as PARENT_ID.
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
     * The block runs after set.b(this) and before the recorded pairs are written. Recorded pairs
     * therefore overwrite anything the block set on the same fields.
     */
    fun applyConstraints(block: ConstraintSet.() -> Unit) {
        val set = ConstraintSet()
        set.b(this)
        block.invoke(set)
        constraints.forEach {
            val idFormView = it.firstViewConstraint.viewId
            val formDir = it.firstViewConstraint.direction
            val idToView = it.secondViewConstraint.viewId
            val toDir = it.secondViewConstraint.direction
            // A pair added without a margin writes 0 and resets that side's margin.
            val margin = it.margin ?: 0
            // A view id with no entry yet gets a fresh one so its pair can be written.
            if (!set.c.containsKey(idFormView)) set.c[idFormView] =
                ConstraintSet.a_2()
            val cDirection =
                set.c[idFormView] ?: return@forEach
            when (formDir) {
                ConstraintSet.LEFT -> when (toDir) {
                    ConstraintSet.LEFT -> {
                        // Each branch writes the target id to one field and -1 to its counterpart.
                        // A later pair for the same side replaces an earlier one.
                        cDirection.d.h = idToView
                        cDirection.d.i = -1
                    }
                    ConstraintSet.RIGHT -> {
                        cDirection.d.i = idToView
                        cDirection.d.h = -1
                    }
                    else -> throw IllegalArgumentException("Left to ${ConstraintSet.l(toDir)} undefined")
                }.also {
                    cDirection.d.F = margin
                }
                ConstraintSet.RIGHT -> when (toDir) {
                    ConstraintSet.LEFT -> {
                        cDirection.d.j = idToView
                        cDirection.d.k = -1
                    }
                    ConstraintSet.RIGHT -> {
                        cDirection.d.k = idToView
                        cDirection.d.j = -1
                    }
                    else -> throw IllegalArgumentException("right to ${ConstraintSet.l(toDir)} undefined")
                }.also {
                    cDirection.d.G = margin
                }
                ConstraintSet.TOP -> when (toDir) {
                    ConstraintSet.TOP -> {
                        cDirection.d.l = idToView
                        cDirection.d.m = -1
                        cDirection.d.p = -1
                        cDirection.d.q = -1
                        cDirection.d.r = -1
                    }
                    ConstraintSet.BOTTOM -> {
                        cDirection.d.m = idToView
                        cDirection.d.l = -1
                        cDirection.d.p = -1
                        cDirection.d.q = -1
                        cDirection.d.r = -1
                    }
                    else -> throw IllegalArgumentException("right to ${ConstraintSet.l(toDir)} undefined")
                }.also {
                    cDirection.d.H = margin
                }
                ConstraintSet.BOTTOM -> when (toDir) {
                    ConstraintSet.BOTTOM -> {
                        cDirection.d.o = idToView
                        cDirection.d.n = -1
                        cDirection.d.p = -1
                        cDirection.d.q = -1
                        cDirection.d.r = -1
                    }
                    ConstraintSet.TOP -> {
                        cDirection.d.n = idToView
                        cDirection.d.o = -1
                        cDirection.d.p = -1
                        cDirection.d.q = -1
                        cDirection.d.r = -1
                    }
                    else -> throw IllegalArgumentException("right to ${ConstraintSet.l(toDir)} undefined")
                }.also {
                    cDirection.d.I = margin
                }
                // Baseline pairs have no margin step, so any margin set on them is not written.
                ConstraintSet.BASELINE -> when (toDir) {
                    ConstraintSet.BASELINE -> {
                        cDirection.d.p = idToView
                        cDirection.d.o = -1
                        cDirection.d.n = -1
                        cDirection.d.l = -1
                        cDirection.d.m = -1
                    }
                    ConstraintSet.TOP -> {
                        cDirection.d.q = idToView
                        cDirection.d.o = -1
                        cDirection.d.n = -1
                        cDirection.d.l = -1
                        cDirection.d.m = -1
                    }
                    ConstraintSet.BOTTOM -> {
                        cDirection.d.r = idToView
                        cDirection.d.o = -1
                        cDirection.d.n = -1
                        cDirection.d.l = -1
                        cDirection.d.m = -1
                    }
                    else -> throw IllegalArgumentException("right to ${ConstraintSet.l(toDir)} undefined")
                }
                ConstraintSet.START -> when (toDir) {
                    ConstraintSet.START -> {
                        cDirection.d.t = idToView
                        cDirection.d.s = -1
                    }
                    ConstraintSet.END -> {
                        cDirection.d.s = idToView
                        cDirection.d.t = -1
                    }
                    else -> throw IllegalArgumentException("right to ${ConstraintSet.l(toDir)} undefined")
                }.also {
                    cDirection.d.K = margin
                }
                ConstraintSet.END -> when (toDir) {
                    ConstraintSet.END -> {
                        cDirection.d.v = idToView
                        cDirection.d.u = -1
                    }
                    ConstraintSet.START -> {
                        cDirection.d.u = idToView
                        cDirection.d.v = -1
                    }
                    else -> throw IllegalArgumentException("right to ${ConstraintSet.l(toDir)} undefined")
                }.also {
                    cDirection.d.J = margin
                }
                else -> throw IllegalArgumentException("${ConstraintSet.l(formDir)} to ${ConstraintSet.l(toDir)} unknown")
            }
        }
        set.a(this)
        // The layout's held set is cleared, and a new layout pass picks up the values just
        // applied.
        this.setConstraintSet(null)
        this.requestLayout()
    }

    /**
     * Matching uses data-class equality, margin included. The replacement goes to the end of the
     * list, so it is written after every pair added before it. With no match, a new pair is simply
     * added. The instance passed in is never changed and no longer equals the stored pair.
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
