/*
 * Chooses how cell outlines are colored; one variant holds active and inactive colors.
 */
package pinview

sealed class CellStyle {
    class SingleColor : CellStyle()
    class DualColor(val activeColor: Int, val inactiveColor: Int) : CellStyle()
}
