/*
 * Flips a checklist item's checked flag on tap, repaints its row to match and then calls
 * onToggled. Checked rows get green text and a faded-in icon, and unchecked rows get grey text and
 * a hidden icon.
 */
package app.ui.checklist

import androidx.core.graphics.toColorInt
import views.hide
import views.showWithFade

class ToggleCheckAction(
    private val item: CheckItem,
    private val view: CheckItemView,
    private val onToggled: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (item.enabled) {
            item.checked = !item.checked

            if (item.checked) {
                view.check.showWithFade(true)
                view.label.setTextColor("#00B27A".toColorInt())
            } else {
                view.check.hide()
                view.label.setTextColor("#808080".toColorInt())
            }

            onToggled()
        } else {
            // A disabled item can only be unchecked, so a tap on an unchecked disabled item
            // changes nothing and skips onToggled.
            if (item.checked) {
                item.checked = !item.checked

                if (item.checked) {
                    view.check.showWithFade(true)
                    view.label.setTextColor("#00B27A".toColorInt())
                } else {
                    view.check.hide()
                    view.label.setTextColor("#808080".toColorInt())
                }

                onToggled()
            }
        }
    }
}
