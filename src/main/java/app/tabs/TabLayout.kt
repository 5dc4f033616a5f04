/*
 * Builds a row of selectable text tabs inside a single-choice group from a list of TabItem values.
 * setItems clears the old views, points childAction at tabItemSelected, and adds one TabItemView
 * per item. An item flagged selected is reported once its view has been laid out. Each view draws
 * a mint rounded outline when checked and has no background otherwise.
 */
package app.tabs

import android.content.Context
import android.view.View
import androidx.lifecycle.i
import androidx.lifecycle.u
import androidx.lifecycle.w
import app.ui.Selectable
import app.ui.SingleChoiceGroup
import app.ui.layout2.LinearParams
import ui.view.TitleTextView
import views.applyRoundedBackground
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import dimens.dp
import ui.Palette

class TabLayout(context: Context) : SingleChoiceGroup<TabLayout.TabItem>(context) {

    /**
     * Defaults to a no-op. childAction reads it only when called, so it can be assigned after
     * setItems.
     */
    var tabItemSelected: (TabItem) -> Unit = {}

    init {
        clipToPadding = false
    }

    fun setItems(list: List<TabItem>) {
        removeAllViews()

        // This must be set before the loop, because a selected item may trigger childAction
        // straight away.
        childAction = { item -> tabItemSelected(item) }

        for (item in list) {
            val tabView = TabItemView<TabItem>(context, item)
            tabView.setItem(item)

            // Report the selected tab once its view has been laid out
            if (item.selected) {
                // A freshly created view has not been laid out yet, so this branch usually goes to
                // the listener.
                if (tabView.isLaidOut && !tabView.isLayoutRequested) {
                    childAction(item)
                } else {
                    tabView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // The listener is removed first so the selection is reported once, not
                            // on every later relayout.
                            view.removeOnLayoutChangeListener(this)
                            childAction(item)
                        }
                    })
                }
            }

            addView(tabView, LinearParams.weightWrapParent())
        }
    }

    data class TabItem(
        val name: String,
        val selected: Boolean
    )

    inner class TabItemView<T>(context: Context, item: TabItem) :
        TitleTextView(context, ""), Selectable<T> {

        /**
         * This is an unchecked cast, so any TabItem is accepted whatever T is.
         */
        override var item: T = item as T

        init {
            w(14.dp)
            i()
            u()
            text = nz.str("OnGoing")
            val spacing = smallSpacing
            setPadding(spacing, spacing, spacing, spacing)
        }

        override fun setChecked(checked: Boolean) {
            if (checked) {
                applyRoundedBackground(
                    radius = 90.dp,
                    color = 0,
                    strokeWidth = 2.dp,
                    strokeColor = Palette.mint
                )
            } else {
                background = null
            }
        }

        /**
         * Replaces the text set in init and matches the outline to the item's selected flag; it
         * does not change the item property.
         */
        fun setItem(tabItem: TabItem) {
            text = tabItem.name
            setChecked(tabItem.selected)
        }
    }
}
