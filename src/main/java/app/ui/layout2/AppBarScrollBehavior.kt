package app.ui.layout2

import com.google.android.material.appbar.AppBarLayout

/**
 * Adds no members of its own; all behavior comes from the base class.
 */
class AppBarScrollBehavior : AppBarLayout.d_2()
