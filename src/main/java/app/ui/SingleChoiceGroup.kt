/*
 * Linear counterpart of ChoiceGroupFrame: each Selectable child added becomes an option. A click
 * reports its item, then checks that child and unchecks all others.
 */
package app.ui

import android.content.Context
import android.view.View
import app.ui.layout.RtlLinearLayout
import views.setOnDebouncedClickListener
import app.ui.Selectable as SelectableItem

open class SingleChoiceGroup<T: Any>(context: Context) : RtlLinearLayout(context, true) {
    private val items= mutableListOf<SelectableItem<T>>()
    var childAction:(T)->Unit={}
    override fun onViewAdded(child: View?) {

        super.onViewAdded(child)
        child?.let { view ->
            view.takeIf { it is SelectableItem<*> }
                ?.let { selectableView ->
                    selectableView as SelectableItem<T>
                    items.add(selectableView)

                    // childAction runs before the check states update, so inside it the previously
                    // chosen child is still checked.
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
