/*
 * Extends MaterialShapeDrawable so that all four corners can be reset in one call, each as a
 * rounded corner of a given size.
 */
package app.shape

import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

class CornerShapeView : MaterialShapeDrawable() {

    /**
     * The arguments run clockwise from the top left. Each Int becomes a float corner size on the
     * builder, so 12 gives a 12f radius.
     */
    fun setCornerSizes(
        topLeft: Int,
        topRight: Int,
        bottomRight: Int,
        bottomLeft: Int,
    ) {
        // Every corner gets the rounded corner family before its size is applied
        val builder = ShapeAppearanceModel.builder()
        builder.setTopLeftCorner(CornerFamily.ROUNDED, topLeft.toFloat())
        builder.setTopRightCorner(CornerFamily.ROUNDED, topRight.toFloat())
        builder.setBottomLeftCorner(CornerFamily.ROUNDED, bottomLeft.toFloat())
        builder.setBottomRightCorner(CornerFamily.ROUNDED, bottomRight.toFloat())
        // A freshly built model replaces the previous one, so settings from an earlier call do not
        // carry over.
        setShapeAppearanceModel(builder.build())
    }

}
