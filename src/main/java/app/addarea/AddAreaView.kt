/*
 * Builds the area-selection screen from a title bar, a search bar and a state frame whose content
 * is the area list plus a footer chosen by editMode. In edit mode the footer is one Save button;
 * otherwise it is Later beside Save & Finish, and the title bar also gets a close icon. Search
 * text goes to the list's filter. setData fills the list and installs callbacks that enable saving
 * when a sub-area is selected or an area was removed. Both save buttons pass the selected and
 * removed ids to the host-assigned saveClicked.
 */
package app.addarea

import android.content.Context
import ui.area.CityItem as AreaItem
import app.stateview.StateFrameLayout
import app.stateview.StateView
import dimens.Dimens
import app.ui.AreaSearchList
import app.ui.SearchBar
import app.ui.StatefulStyleView
import app.ui.TitleBar
import app.ui.layout.ItemMarginLayout
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams.LinearParamsBuilder
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.getBaseSpacing
import com.lanrevan.taaalPro.ui.extensions.getSmallSpacing
import com.onesignal.a2
import com.onesignal.i_2
import ui.ThemeColors as ButtonStyles
import ui.Palette
import ui.button.ButtonData
import ui.button.StyledButton

class AddAreaView(context: Context, private val editMode: Boolean) : ItemMarginLayout(context),
    StateView {

    /**
     * This is the content region holding the list and footer; showError, showLoading and
     * showContent all act on it, so the title and search bars stay visible.
     */
    val areaListView = StateFrameLayout(context)
    private val areaListAdapter = AreaSearchList(context)

    val laterButton = StyledButton(context)
    /**
     * It is only added to the layout outside edit mode, but it is still configured and its enabled
     * state is copied to saveButton.
     */
    private val saveAllButton = StatefulStyleView(context)
    val saveButton = StatefulStyleView(context)

    private val saveRow = RtlLinearLayout(context, true)
    private val footerRow = RtlLinearLayout(context, true)

    var laterClicked: () -> Unit = {}
    /**
     * Called with the selected area ids first and the removed area ids second, both read from the
     * adapter at click time.
     */
    var saveClicked: (List<Int>, List<Int>) -> Unit = { _, _ -> }
    var onBackClicked: () -> Unit = {}
    var onCloseClicked: () -> Unit = {}

    init {
        val titleBar = TitleBar(context)
        val searchBar = SearchBar(context)

            addView(titleBar, LinearParamsBuilder.matchWidthWrapHeight())
            val searchBarParams = LinearParamsBuilder.matchWidthWrapHeight()
            a2.i(searchBarParams, 0, getBaseSpacing(), 0, 0)
            addView(searchBar, searchBarParams)
            areaListView.setupContent(i_2.k(areaListView) {
                addView(areaListAdapter, LinearParamsBuilder.wrapContent())
                // Edit mode shows one Save button; otherwise Later and Save & Finish share the
                // row, each with a 4dp margin on the side facing the other.
                if (editMode) {
                    saveRow.centerVertically()
                    saveRow.addView(saveButton, LinearParamsBuilder.weightWrapParent())
                    val saveRowParams = LinearParamsBuilder.matchWidthWrapHeight()
                    a2.i(saveRowParams, 0, getSmallSpacing(), 0, 0)
                    addView(saveRow, saveRowParams)
                } else {
                    footerRow.centerVertically()
                    val laterParams = LinearParamsBuilder.weightWrapParent()
                    a2.i(laterParams, 0, 0, Dimens.dpToPx(4), 0)
                    footerRow.addView(laterButton, laterParams)
                    val saveAllParams = LinearParamsBuilder.weightWrapParent()
                    a2.i(saveAllParams, Dimens.dpToPx(4), 0, 0, 0)
                    footerRow.addView(saveAllButton, saveAllParams)
                    val footerParams = LinearParamsBuilder.matchWidthWrapHeight()
                    a2.i(footerParams, 0, getSmallSpacing(), 0, 0)
                    addView(
                        footerRow,
                        footerParams
                    )
                }
            })
            addView(
                areaListView,
                LinearParamsBuilder.wrapContent()
            )


        titleBar.setTitle(nz.str("Select Area"))
        titleBar.setBackButton { onBackClicked() }
        if (!editMode) {
            titleBar.addSideIcon(2, Palette.charcoalDark, "close") { onCloseClicked() }
        }

        laterButton.setButtonData(
            ButtonData(
                nz.str("Later"),
                ButtonStyles.tertiary,
                action = { laterClicked() }
            ))
        androidx.lifecycle.o_2.s(laterButton)

        // The click disables the button before reporting, so repeated taps cannot submit twice;
        // setData's areaSelected callback enables it again when the selection changes.
        saveAllButton.setButtonData(
            ButtonData(
                nz.str("Save & Finish"),
                ButtonStyles.primary,
                action = {
                    saveAllButton.setEnabled(false)
                    saveClicked(
                        areaListAdapter.getAllSelectedAreasId(),
                        areaListAdapter.getRemovedAreasId()
                    )
                }
            ))
        androidx.lifecycle.o_2.s(saveAllButton)

        // Starts disabled until the areaSelected callback finds a selection or a removal;
        // saveAllButton has no such initial state.
        saveButton.isEnabled = false
        saveButton.setButtonData(
            ButtonData(
                nz.str("Save"),
                ButtonStyles.secondary,
                action = {
                    saveButton.isEnabled = false
                    saveClicked(
                        areaListAdapter.getAllSelectedAreasId(),
                        areaListAdapter.getRemovedAreasId()
                    )
                }
            ))
        androidx.lifecycle.o_2.s(saveButton)

        searchBar.setHint(nz.str("Search your area"))
        this.setPadding(getBaseSpacing(), getBaseSpacing(), getBaseSpacing(), getBaseSpacing())

        // Each text change refilters the list; an empty result triggers the noSearchResult
        // callback set in setData.
        searchBar.setTextChangeCallback {
            areaListAdapter.filter(it)
        }
    }

    fun setData(list: List<AreaItem>) {
        areaListView.showContent()
        areaListAdapter.setData(list)
        // Example: with no sub-area selected and no removed ids, both buttons turn off; ticking
        // one sub-area turns both on, since saveButton copies saveAllButton's state.
        areaListAdapter.areaSelected = {
            saveAllButton.isEnabled =
                areaListAdapter.areas.any { area -> area.subList.any { it.isSelected } }
                        || areaListAdapter.getRemovedAreasId().isNotEmpty()
            saveButton.isEnabled = saveAllButton.isEnabled
        }
        // Shows the no-results message with an empty title inside areaListView; showResultCallback
        // switches back to the list once results return.
        areaListAdapter.noSearchResult = {
            showError(
                "",
                nz.str("No area found with this name. Please check and try again."),
                "search-image"
            )
        }
        areaListAdapter.showResultCallback = {
            areaListView.showContent()
        }
    }

    override fun showError(
        title: String,
        message: String?,
        imageName: String?,
        subtitle: String?,
        button: ButtonData?
    ) {
        areaListView.showError(title, message, imageName, subtitle, button)
    }

    override fun showLoading(alpha: Float) {
        areaListView.showLoading(alpha)
    }

}
