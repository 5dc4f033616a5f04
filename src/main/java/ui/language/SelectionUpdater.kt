/*
 * A callback that stores each item it receives as the picker's selection.
 */
package ui.language

import app.language.LanguageItem

class SelectionUpdater(
    private val owner: LanguagePickerView
) : (LanguageItem) -> Unit {
    override fun invoke(item: LanguageItem) {
        owner.selected = item
    }
}
