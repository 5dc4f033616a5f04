/*
 * Builds the service picker screen as a header bar and a search field, above a state frame that
 * holds the service list and a Save button. Each change to the search text filters the list. Save
 * reports the ids that are selected at the moment of the press through saveClicked. setData shows
 * the content and loads the list. It also wires the list's no-result and result callbacks so that
 * they switch the frame between an error message and the content.
 */
package app.servicefilter

import android.content.Context
import androidx.lifecycle.o_2
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import com.onesignal.a2
import com.onesignal.vLinearLayout
import app.stateview.StateFrameLayout
import app.stateview.StateView
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import app.ui.HeaderBar
import app.ui.ServiceListView
import app.ui.SearchBar
import ui.ThemeColors as ButtonStyles
import ui.button.ButtonData
import ui.button.StyledButton
import ui.category.CategoryItem

class ServiceFilterView(context: Context) : ItemMarginLayout(context), StateView {
    private val content = StateFrameLayout(context)
    private val serviceList = ServiceListView(context)
    /**
     * This StyledButton acts as the Save button below the list, not as a header.
     */
    private val header = StyledButton(context)

    var backClicked: () -> Unit = {}
    /**
     * Receives the selected service ids that serviceList returns when Save is pressed.
     */
    var saveClicked: (List<Int>) -> Unit = {}

    init {
        val headerView = HeaderBar(context)
        val searchBar = SearchBar(context)
        val contentMargin = baseSpacing

        addView(headerView, LinearParams.matchWidthWrapHeight())
        addView(
            searchBar,
            LinearParams.matchWidthWrapHeight().also {
                a2.i(it, 0, baseSpacing, 0, 0)
            })

        // Stacks the list over the Save button inside the state frame, with smallSpacing passed to
        // a2.i for the button's params.
        content.setupContent(content.vLinearLayout {
            addView(serviceList, LinearParams.weightMatchParent())
            addView(header, LinearParams.matchWidthWrapHeight().also {
                a2.i(it, 0, smallSpacing, 0, 0)
            })
        })
        addView(content, LinearParams.weightMatchParent())

        headerView.setTitle(nz.str("Services"))
        headerView.onBackClicked = { backClicked() }

        // Hide the save button initially
        o_2.s(header)
        // The ids are read from serviceList inside the lambda, so they reflect the selection at
        // the moment of the click.
        header.setButtonData(ButtonData(nz.str("Save"), ButtonStyles.primary) {
            saveClicked(serviceList.getSelectedServicesId())
        })

        searchBar.setHint(nz.str("Search your services"))
        // Filters the list again on every text change, including when the text is cleared.
        searchBar.setTextChangeCallback { query ->
            serviceList.filter(query)
        }

        setPadding(
            contentMargin,
            contentMargin,
            contentMargin,
            contentMargin
        )
    }

    /**
     * Switches the frame to content first, so an earlier loading or error display is replaced
     * before the list is filled.
     */
    fun setData(list: List<CategoryItem>) {
        content.showContent()
        serviceList.setData(list)
        // These callbacks are reassigned on every setData call. A search with no match replaces
        // the list with an error message, and a later match brings the content back.
        serviceList.noSearchResult = {
            showError(
                nz.str("No area found with this name. Please check and try again."), image = "search-image"
            )
        }
        serviceList.showResultCallback = {
            content.showContent()
        }
    }

    override fun showError(title: String, message: String?, image: String?, imageTint: String?, action: ButtonData?) {
        content.showError(title, message, image, imageTint, action)
    }

    override fun showLoading(pos: Float) {
        content.showLoading(pos)
    }
}
