/*
 * Holds one checklist entry: its id, title, checked flag and enabled flag.
 */
package app.ui.checklist

class CheckItem(val id: Int, val title: String, var checked: Boolean) {
    var enabled: Boolean = true
}
