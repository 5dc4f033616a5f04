/*
 * Names one side of a view by its id and a ConstraintSet side constant.
 */
package app.constraint

data class ViewConstraint(
    val viewId: Int,
    val direction: Int
)
