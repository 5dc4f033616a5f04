package app.ui.layout2

import m6.i_2

/**
 * Adds no members of its own; all behavior comes from the base class.
 */
class SheetBehavior : i_2.a_2()
