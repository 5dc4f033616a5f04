package app.shape

import com.google.android.material.shape.MaterialShapeDrawable

/**
 * A rounded card background that casts a shadow of its own, also below API 28.
 */
class CardDrawable : MaterialShapeDrawable() {

    fun setRadii(topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int) {
        shapeAppearanceModel = shapeAppearanceModel.toBuilder()
            .setTopLeftCornerSize(topLeft.toFloat()).setTopRightCornerSize(topRight.toFloat())
            .setBottomRightCornerSize(bottomRight.toFloat()).setBottomLeftCornerSize(bottomLeft.toFloat())
            .build()
    }

    fun setShadowSize(size: Int) {
        elevation = size.toFloat()
    }

    fun setShadowOffset(offset: Int) {
        shadowVerticalOffset = offset
    }

    /** Draws the shadow on every API level rather than leaving it to the platform. */
    fun applyShadow() {
        shadowCompatibilityMode = SHADOW_COMPAT_MODE_ALWAYS
    }
}
