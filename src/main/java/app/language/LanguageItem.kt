/*
 * A selectable language entry whose display name is handed to the base item data.
 */
package app.language

import app.ui.SelectableItemView

data class LanguageItem(
    val identifier: String,
    val name: String,
    val rtl: Boolean,
) : SelectableItemView.ItemData(name)
