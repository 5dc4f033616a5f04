/*
 * Frame layout params that fill the parent in both directions.
 */
package app.ui.layout2

import android.view.ViewGroup
import android.widget.FrameLayout

class MatchParentParams : FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
