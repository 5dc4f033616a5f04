/*
 * Holds one expandable category of checkable items, plus the selection and removal state that its
 * row view changes in place.
 */
package ui.category

import app.ui.checklist.CheckItem

data class CategoryItem(val id: Int, val title: String, val subList: List<CheckItem>, val selectedSubList: ArrayList<CheckItem>, val alreadySelectedItems: List<CheckItem>, val removedServices: HashMap<Int, Int>, var isExpand: Boolean) {
    fun displayTitle(): String {
        // A title "Hair" with two selected items displays as "Hair (2)".
        return if (selectedSubList.isNotEmpty()) "$title (${selectedSubList.size})"
        else title
    }
}
