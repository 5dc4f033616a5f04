/*
 * Coordinator layout params with full parent width and the given height.
 */
package app.ui.layout2

import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout

class CoordinatorParams(height: Int): CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height) {
}
