package anchors

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import app.constraint.ViewConstraint

/*
 * A side of a view for ConstraintLayoutView's constraints. The view's id is read at the call, so
 * call these after the view is added to its ConstraintLayoutView.
 */

fun topOf(view: View) = ViewConstraint(view.id, ConstraintSet.TOP)
fun bottomOf(view: View) = ViewConstraint(view.id, ConstraintSet.BOTTOM)
fun startOf(view: View) = ViewConstraint(view.id, ConstraintSet.START)
fun endOf(view: View) = ViewConstraint(view.id, ConstraintSet.END)
fun leftOf(view: View) = ViewConstraint(view.id, ConstraintSet.LEFT)
fun rightOf(view: View) = ViewConstraint(view.id, ConstraintSet.RIGHT)

val View.topAnchor get() = topOf(this)
val View.bottomAnchor get() = bottomOf(this)
val View.startAnchor get() = startOf(this)
val View.endAnchor get() = endOf(this)

object Anchors {
    fun top(view: View) = topOf(view)
    fun bottom(view: View) = bottomOf(view)
    fun start(view: View) = startOf(view)
    fun end(view: View) = endOf(view)
    fun left(view: View) = leftOf(view)
    fun right(view: View) = rightOf(view)
}
