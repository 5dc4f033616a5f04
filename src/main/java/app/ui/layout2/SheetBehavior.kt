package app.ui.layout2

import android.view.ViewGroup
import com.google.android.material.appbar.CollapsingToolbarLayout

/**
 * Full width, content height. Adds no members of its own; all behavior comes from the base class.
 */
class SheetBehavior : CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
