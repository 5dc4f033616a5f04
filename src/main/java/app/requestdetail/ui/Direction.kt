package app.requestdetail.ui

import android.view.View

/**
 * Leaves the order of a row's children to RtlLinearLayout, which already reverses them in RTL, so
 * the system's layout direction does not reverse them a second time.
 */
internal fun View.resetDirection() {
    layoutDirection = View.LAYOUT_DIRECTION_LTR
}

internal fun View.applyDirection() = resetDirection()
