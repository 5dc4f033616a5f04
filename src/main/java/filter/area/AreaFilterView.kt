/*
 * Builds the area filter screen: a header with a back button, a search bar, and a state container
 * that holds a selectable, searchable area list above a Save button. Text typed in the search bar
 * filters the list, and Save hands the IDs selected in the list to saveClicked. The host sets
 * backClicked and saveClicked, then calls setData once the areas arrive. Loading and error states
 * are sent to the inner container only, so the header and search bar stay on screen while they
 * show.
 */
package filter.area

import android.content.Context
import androidx.lifecycle.o_2
import app.stateview.StateFrameLayout
import app.stateview.StateView
import app.ui.AreaSearchList
import app.ui.HeaderBar
import app.ui.SearchBar
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.getBaseSpacing
import com.lanrevan.taaalPro.ui.extensions.getSmallSpacing
import com.onesignal.a2
import com.onesignal.i_2
import ui.ThemeColors
import ui.area.CityItem as AreaItem
import ui.button.ButtonData
import ui.button.StyledButton

public class AreaFilterView(context: Context) : ItemMarginLayout(context), StateView {
    private val content = StateFrameLayout(context)
    private val resultList = AreaSearchList(context)
    private val toolbar = StyledButton(context)
    /**
     * Both callbacks start as no-ops, so a tap before the host wires them does nothing.
     */
    var backClicked: () -> Unit = {}
    var saveClicked: (List<Int>)->Unit = {}

    init {
        val header = HeaderBar(context)
        val searchBar = SearchBar(context)

        addView(header, LinearParams.matchWidthWrapHeight())
        addView(searchBar, LinearParams.matchWidthWrapHeight().apply {
            // top margin
            a2.i(this, 0, getBaseSpacing(), 0, 0)
        })
        // the list and the save button are stacked vertically inside the state container
        content.setupContent(i_2.k(content) {
            // The list gets weight so it fills the height left over by the button below it.
            addView(resultList, LinearParams.weightMatchParent())
            addView(toolbar, LinearParams.matchWidthWrapHeight().apply {
                // top margin
                a2.i(this, 0, getSmallSpacing(), 0, 0)
            })
        })
        // The container is weighted too, so it takes all the space under the search bar.
        addView(content, LinearParams.weightMatchParent())

        header.setTitle(nz.str("Area"))
        header.onBackClicked = { backClicked() }

        o_2.s(toolbar)
        // The selected IDs are read when Save is pressed, not when the button is built, so they
        // include every choice made after setup.
        toolbar.setButtonData(ButtonData(
            text = nz.str("Save"),
            buttonStyle = ThemeColors.primary,
            action = { saveClicked(resultList.getAllSelectedAreasId()) }
        ))

        searchBar.setHint(nz.str("Search your area"))
        // The list is filtered again on every text change.
        searchBar.setTextChangeCallback {
            resultList.filter(it)
        }

        getBaseSpacing().let { sp -> setPadding(sp, sp, sp, sp) }
    }

    public fun setData(list: List<AreaItem>) {
        // Showing the content first clears any loading or error state left from earlier.
        content.showContent()
        resultList.setData(list)
        // When a query matches nothing, the error replaces the list inside the container, and
        // showResultCallback below switches back once a later query matches. Each setData call
        // assigns both callbacks again.
        resultList.noSearchResult = {
            showError(nz.str("No area found with this name. Please check and try again."), image = "search-image")
        }
        resultList.showResultCallback = {
            content.showContent()
        }
    }

    /**
     * Only the inner container changes state; the header and search bar are untouched.
     */
    override fun showError(msg: String, title: String?, image: String?, action: String?, buttonData: ButtonData?) {
        content.showError(msg, title, image, action, buttonData)
    }

    override fun showLoading(threshold: Float) {
        content.showLoading(threshold)
    }
}
