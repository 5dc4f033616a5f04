/*
 * Fills a contact row's text column when invoked with a layout: it aligns content to the start
 * edge and the vertical center, then adds the owner's message followed by its name.
 */
package contact

import android.view.Gravity
import views.getStartGravity
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams

internal class ContactItemBuilder(
    private val owner: ContactItemView
) : (ItemMarginLayout) -> Unit {
    override fun invoke(layout: ItemMarginLayout) {
        layout.gravity = getStartGravity() or Gravity.CENTER_VERTICAL
        layout.addView(
            owner.message,
            LinearParams.wrapContent()
        )
        layout.addView(
            owner.name,
            LinearParams.wrapContent()
        )
    }
}
