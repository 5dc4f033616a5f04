/*
 * Contract for a view that is bound to one item and whose checked state callers set.
 */
package app.ui

interface Selectable<Item> {
    val item: Item
    fun setChecked(value: Boolean)
}
