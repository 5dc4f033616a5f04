/*
 * Builds a contact screen as a padded column: a title bar with a back button, then a scrolling
 * area that takes the remaining height and holds one ContactItemView per item. setItems rebuilds
 * that list. Clicks on rows and on the back button go to the reassignable onItemClicked and
 * onBackClicked callbacks.
 */
package contact

import android.content.Context
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.data.network.model.ncs.ContactUsItem
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import com.onesignal.a2
import com.onesignal.i_2
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import app.ui.layout2.MatchParentParams
import app.ui.TitleBar

class ContactListView(context: Context) : ItemMarginLayout(context) {
    private val itemsContainer = ItemMarginLayout(context)
    /**
     * Defaults to a no-op, so a click before a handler is assigned does nothing.
     */
    var onItemClicked: (String) -> Unit = ContactListItemNoOp
    var onBackClicked: () -> Unit = ContactListBackNoOp
    init {
        val titleBar = TitleBar(context)
        addView(
            titleBar,
            LinearParams.matchWidth()
        )
        val scrollView = i_2.h(
            this
        ) {
            // Stretches the container to the visible height even when there are few rows.
            isFillViewport = true
            isVerticalScrollBarEnabled = false
            addView(
                itemsContainer,
                MatchParentParams()
            )
        }
        addView(
            scrollView,
            LinearParams.weightedHeight().apply {
                a2.i(
                    this,
                    0,
                    baseSpacing,
                    0,
                    0
                )
            }
        )

        setPadding(
            baseSpacing,
            baseSpacing,
            baseSpacing,
            baseSpacing
        )
        titleBar.setTitle(nz.str("Contact"))
        // Calls through the property, so a handler assigned after construction is still used.
        titleBar.setBackButton {
            onBackClicked()
        }
    }

    fun setItems(list: List<ContactUsItem>) {
        // Clearing first makes each call replace the previous rows; an empty list leaves the area
        // blank.
        itemsContainer.removeAllViews()
        list.forEach { item ->
            itemsContainer.addView(
                ContactItemView(context) {
                    // Reads the property at click time, so assigning onItemClicked later still
                    // reaches rows already built.
                    onItemClicked(it)
                }.apply {
                    setData(item)
                },
                LinearParams.matchWidth().apply {
                    a2.i(this, 0, smallSpacing, 0, 0)
                }
            )
        }
    }

    private object ContactListItemNoOp : (String) -> Unit {
        override fun invoke(p1: String) {
            // No operation implementation
        }
    }

    private object ContactListBackNoOp : () -> Unit {
        override fun invoke() {
            // No operation implementation
        }
    }
}
