/*
 * Adds a fragment container and then a bottom menu built from the given items, and forwards each
 * menu click to menuItemClicked.
 */
package app.navigation

import android.content.Context
import androidx.fragment.app.FragmentContainerView
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import bottommenu.BottomMenuView
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.common.bottomMenu.BottomMenuItem

class MainMenuView(
    context: Context,
    menuItems: List<BottomMenuItem>
) : ItemMarginLayout(context) {
    val fragmentContainer = FragmentContainerView(context)

    var menuItemClicked: (BottomMenuItem) -> Unit = NoOpMenuItemCallback

    init {
        val bottomMenu = BottomMenuView(context)
        // Fixed ids let fragment transactions find the container; FragmentContainerView needs an
        // id to host fragments.
        id = R.id.main_fragment_view
        fragmentContainer.id = R.id.main_fragment_content
        clipChildren = false

        addView(fragmentContainer, LinearParams(1f, -1, 0))
        addView(bottomMenu, LinearParams.matchWidthWrapHeight())

        bottomMenu.setItems(menuItems)
        // The lambda reads menuItemClicked at click time, so assigning it after construction still
        // takes effect.
        bottomMenu.itemClickCallback = { item ->
            menuItemClicked(item)
        }
    }

    private object NoOpMenuItemCallback : (BottomMenuItem) -> Unit {
        override fun invoke(item: BottomMenuItem) {

        }
    }
}
