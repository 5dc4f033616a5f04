/*
 * Run by validator.applyConstraints with a ConstraintSet. It ties presenter to validator's left,
 * top and right edges. It then places nextButton: its top is linked below profileDetailsView with
 * the shared margin, and it has chain links to validator's top, right and bottom. A vertical bias
 * of 1.0 on nextButton pushes it toward the bottom end of its vertical range.
 */
package addProfile

import anchors.Anchors
import androidx.constraintlayout.widget.ConstraintSet
import app.constraint.ConstraintLayoutView

internal class ConstraintBuilder(
    private val constraintViews: ConstraintLayoutView,
    private val profileView: AddProfileView,
    private val margin: Int
) : Function1<ConstraintSet, Unit> {
    override fun invoke(constraintSet: ConstraintSet) {
        val constraintLayoutView = constraintViews

        constraintLayoutView.addChainConstraint(
            Anchors.left(profileView.presenter),
            Anchors.left(constraintLayoutView)
        )
        constraintLayoutView.addChainConstraint(
            Anchors.top(profileView.presenter),
            Anchors.top(constraintLayoutView)
        )
        constraintLayoutView.addChainConstraint(
            Anchors.right(profileView.presenter),
            Anchors.right(constraintLayoutView)
        )

        val margin = margin
        val profileView = profileView

        // The returned link id lets setMargin apply the margin to this one link only.
        val linkId = constraintLayoutView.addConstraint(
            Anchors.top(profileView.nextButton),
            Anchors.bottom(profileView.profileDetailsView)
        )

        constraintLayoutView.setMargin(linkId, margin)

        constraintLayoutView.addChainConstraint(
            Anchors.top(profileView.nextButton),
            Anchors.top(constraintLayoutView)
        )
        constraintLayoutView.addChainConstraint(
            Anchors.right(profileView.nextButton),
            Anchors.right(constraintLayoutView)
        )
        constraintLayoutView.addChainConstraint(
            Anchors.bottom(profileView.nextButton),
            Anchors.bottom(constraintLayoutView)
        )

        // Uses nextButton's id, so the button needs one by the time this runs.
        constraintSet.setVerticalBias(profileView.nextButton.getId(), 1.0f)

        return
    }
}
