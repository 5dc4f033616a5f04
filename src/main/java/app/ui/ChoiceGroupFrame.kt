/*
 * Turns each Selectable child added to this margin layout into a single-choice option. Clicking
 * one reports its item, then checks that child and unchecks the rest.
 */
package app.ui

import android.content.Context
import android.view.View
import app.ui.layout.ItemMarginLayout
import views.setOnDebouncedClickListener
import app.ui.Selectable as SelectableItem

class ChoiceGroupFrame<T>(context: Context) : ItemMarginLayout(context) {
    private var items = mutableListOf<SelectableItem<T>>()
    var childAction:(T)->Unit={}
    /**
     * Runs on every addView. Children that are not Selectable are still laid out, but they are
     * never tracked or wired for clicks.
     */
    override fun onViewAdded(child: View?) {

        super.onViewAdded(child)
        child?.let { view ->
            view.takeIf { it is SelectableItem<*> }
                ?.let { selectableView ->
                    selectableView as SelectableItem<T>
                    items.add(selectableView)

                    selectableView.setOnDebouncedClickListener(false) {
                        childAction(selectableView.item)
                        items.forEach {
                            it.setChecked(it == selectableView)
                        }

                    }
                }
        }
    }


}
