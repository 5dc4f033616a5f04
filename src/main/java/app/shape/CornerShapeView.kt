package app.shape

import j7.f_2
import j7.i_2

/**
 * Only the sizes are passed in; every corner is rebuilt on each call, so no earlier corner setting
 * is kept.
 */
class CornerShapeView : f_2() {

    fun setCornerSizes(
        topLeft: Int,
        topRight: Int,
        bottomRight: Int,
        bottomLeft: Int,
    ) {
        // Every corner gets the rounded corner family (0) before its size is applied
        val builder = i_2.a_2()
        builder.a = t5.a_2.m(0)
        val topLeftTreatmentSize = i_2.a_2.b(builder.a)
        // -1.0f is skipped; any other size is applied and then replaced by the caller's size
        // below.
        if (topLeftTreatmentSize != -1.0f) {
            builder.e(topLeftTreatmentSize)
        }
        builder.e(topLeft.toFloat())
        builder.b = t5.a_2.m(0)
        val topRightTreatmentSize = i_2.a_2.b(builder.b)
        if (topRightTreatmentSize != -1.0f) {
            builder.f(topRightTreatmentSize)
        }
        builder.f(topRight.toFloat())
        builder.d = t5.a_2.m(0)
        val bottomLeftTreatmentSize = i_2.a_2.b(builder.d)
        if (bottomLeftTreatmentSize != -1.0f) {
            builder.c(bottomLeftTreatmentSize)
        }
        // Bottom-left pairs field d with setter c, and bottom-right pairs field c with setter d;
        // keep each pair together.
        builder.c(bottomLeft.toFloat())
        builder.c = t5.a_2.m(0)
        val bottomRightTreatmentSize = i_2.a_2.b(builder.c)
        if (bottomRightTreatmentSize != -1.0f) {
            builder.d(bottomRightTreatmentSize)
        }
        builder.d(bottomRight.toFloat())
        setShapeAppearanceModel(i_2(builder))
    }

}
