/*
 * Adds the profile screen's children to the given layout, and the order of the addView calls is
 * the order they appear in.
 */
package app.profile

import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import com.lanrevan.taaalPro.ui.extensions.getBaseSpacing
import com.onesignal.a2

class LinearLayoutContent(private val layout: ProfileView) : (ItemMarginLayout) -> Unit {
    override fun invoke(linearLayout: ItemMarginLayout) {
        // The user card and the header each get base spacing as their top margin, while the
        // contact and about rows get no margins.
        linearLayout.addView(
            layout.userCard,
            LinearParams.matchWidthWrapHeight().apply {
                // left, top, right, bottom
                a2.i(this, 0, getBaseSpacing(), 0, 0)
            }
        )
        linearLayout.addView(
            layout.header,
            LinearParams.matchWidthWrapHeight().apply { a2.i(this, 0, getBaseSpacing(), 0, 0) }
        )
        linearLayout.addView(
            layout.contactUsRow,
            LinearParams.matchWidthWrapHeight()
        )
        // The only divider sits between the contact row and the about row, and it uses the contact
        // row's line margin.
        layout.addDivider(linearLayout, layout.contactUsRow.lineMargin)
        linearLayout.addView(
            layout.aboutUsRow,
            LinearParams.matchWidthWrapHeight()
        )
    }
}
