/*
 * Pairs a source side with a target side; a null margin is applied as 0.
 */
package app.constraint

data class ViewConstraintMargin(
    val firstViewConstraint: ViewConstraint,
    val secondViewConstraint: ViewConstraint,
    var margin: Int? = null
)
