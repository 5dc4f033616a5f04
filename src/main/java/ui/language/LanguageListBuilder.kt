/*
 * Fills a layout with a choice group of language items, one full-width view each, checking the
 * item whose identifier equals the selected one and storing it on the picker; the group's child
 * action is a SelectionUpdater for the same picker.
 */
package ui.language

import android.view.ViewGroup
import app.language.LanguageItem
import app.ui.ChoiceGroupFrame
import dimens.Dimens
import app.ui.SelectableItemView
import app.ui.layout.ItemMarginLayout
import com.onesignal.a2
import app.ui.layout2.LinearParams

class LanguageListBuilder(
    private val items: List<LanguageItem>,
    private val selectedIdentifier: String,
    private val picker: LanguagePickerView
) : (ItemMarginLayout) -> Unit {
    override fun invoke(layout: ItemMarginLayout) {
        val group = ChoiceGroupFrame<LanguageItem>(layout.context)

        for (item in items) {
            val view = SelectableItemView(group.context, item)
            // With duplicate identifiers every match is checked and the last wins picker.selected;
            // with no match nothing changes.
            if (selectedIdentifier == item.identifier) {
                picker.selected = item
                view.setChecked(true)
            }
            group.addView(
                view,
                LinearParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.dp(56)).also {
                    a2.i(it, 0, Dimens.dp(12), 0, 0)
                }
            )
        }

        group.childAction =
            SelectionUpdater(picker)

        layout.addView(
            group,
            LinearParams.matchWidthWrapHeight()
        )
    }
}
