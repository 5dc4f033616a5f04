/*
 * Builds the add-services screen: a title bar, a search bar, and a state frame whose content
 * stacks a limit banner, the service list and one button row. Search text goes to the list's
 * filter. Once setData supplies categories, each change in the selected count updates every
 * service's enabled flag, the banner, and the Next and Save buttons. Next and Save both report the
 * list's selected and removed service ids through nextClicked, while Later, back and close only
 * invoke their callbacks. Error and loading display are forwarded to the state frame.
 */
package addservice

import android.content.Context
import androidx.core.text.buildSpannedString
import androidx.lifecycle.o_2
import app.stateview.StateFrameLayout
import app.stateview.StateView
import app.ui.InfoRow
import app.ui.SearchBar
import app.ui.ServiceListView
import app.ui.StatefulStyleView
import app.ui.TitleBar
import app.ui.layout.ItemMarginLayout
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import views.hide
import views.showWithFade
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.getBaseSpacing
import com.onesignal.a2
import com.onesignal.i_2
import ui.Palette
import ui.ThemeColors
import ui.button.ButtonData
import ui.button.StyledButton
import ui.category.CategoryItem

/**
 * showCloseButton picks the button row under the list: true shows the footer with Save only, false
 * shows the header with Later and Next. useCloseIcon separately picks a close icon or a back
 * button in the title bar.
 */
class AddServiceView(
    context: Context,
    private val showCloseButton: Boolean,
    useCloseIcon: Boolean
) : ItemMarginLayout(context), StateView {

    var onBackClicked: () -> Unit = {}
    var onCloseClicked: () -> Unit = {}
    var laterClicked: () -> Unit = {}
    /**
     * Receives the selected ids first and the removed ids second; Next and Save call it with the
     * same arguments.
     */
    var nextClicked: (List<Int>, List<Int>) -> Unit = { _, _ -> }

    val stateFrameLayout = StateFrameLayout(context)
    val serviceListView = ServiceListView(context)
    private val limitBanner = InfoRow(context)

    /**
     * Holds Later and Next, while footerView holds Save; only one of the two rows is ever
     * attached.
     */
    private val headerView = RtlLinearLayout(context, true)

    private val footerView = RtlLinearLayout(context, true)

    private val laterButton = StyledButton(context)
    val nextButton = StatefulStyleView(context)
    val saveButton = StatefulStyleView(context)

    init {
        orientation = VERTICAL

        val titleBar = TitleBar(context)
        addView(titleBar, LinearParams.LinearParamsBuilder.matchWidthWrapHeight())

        val searchBar = SearchBar(context)
        val searchParams = LinearParams.LinearParamsBuilder.matchWidthWrapHeight()
        // top margin only
        a2.i(searchParams, 0, getBaseSpacing(), 0, 0)
        addView(searchBar, searchParams)

        // Both rows get their buttons, but only the row chosen by showCloseButton is added, so the
        // other row's buttons never appear.
        stateFrameLayout.setupContent(i_2.k(stateFrameLayout) {
            addView(limitBanner)
            addView(serviceListView, LinearParams.LinearParamsBuilder.weightMatchParent())
            headerView.addView(laterButton)
            headerView.addView(nextButton)
            footerView.addView(saveButton)
            addView(if (showCloseButton) footerView else headerView)
        })

        // The weight lets the state frame take the height left below the title and search bars.
        addView(stateFrameLayout, LinearParams.LinearParamsBuilder.weightMatchParent())

        titleBar.setTitle(nz.str("Add Services"))
        if (useCloseIcon) {
            titleBar.addSideIcon(2, Palette.charcoalDark, "close", { onCloseClicked() })
        } else {
            titleBar.setBackButton { onBackClicked() }
        }

        laterButton.setButtonData(
            ButtonData(
                text = nz.str("Later"),
                buttonStyle = ThemeColors.tertiary,
                action = { laterClicked() }
            )
        )
        o_2.s(laterButton)

        nextButton.setButtonData(
            ButtonData(
                text = nz.str("Next"),
                buttonStyle = ThemeColors.secondary,
                action = {
                    nextClicked(serviceListView.getSelectedServicesId(), serviceListView.getRemovedServicesId())
                }
            )
        )
        o_2.s(nextButton)

        saveButton.setButtonData(
            ButtonData(
                text = nz.str("Save"),
                buttonStyle = ThemeColors.primary,
                action = {
                    nextClicked(serviceListView.getSelectedServicesId(), serviceListView.getRemovedServicesId())
                }
            )
        )
        o_2.s(saveButton)

        // The banner is configured once and starts hidden; setData's count callback later shows or
        // hides it.
        limitBanner.showInfo(
            text = buildSpannedString {
                append(nz.str("You can only select 3 items"))
            },
            bgColor = android.graphics.Color.parseColor("#FFF5F5"),
            iconColor = android.graphics.Color.parseColor("#EB5353")
        )
        limitBanner.hide()

        searchBar.setHint(nz.str("Search your services"))
        // Each text change refilters the list, and the callbacks set in setData switch the frame
        // between the search error and the content.
        searchBar.setTextChangeCallback { query ->
            serviceListView.filter(query)
        }

        val padding = getBaseSpacing()
        setPadding(padding, padding, padding, padding)
    }

    /**
     * Shows the content first, and registers the count callback before the categories are passed
     * to the list.
     */
    fun setData(categories: List<CategoryItem>) {
        stateFrameLayout.showContent()
        serviceListView.apply {
            // At a count of 3 or more, every service in every category is disabled and the banner
            // fades in. Going from 3 down to 2 re-enables them all and hides the banner. Next is
            // enabled for any count above 0, and Save copies Next's state, so both are off at 0.
            selectedServiceSize = { count ->
                val shouldDisable = count >= 3
                serviceListView.categories.forEach { category ->
                    category.subList.forEach { service ->
                        service.enabled = !shouldDisable
                    }
                }
                if (shouldDisable) {
                    limitBanner.showWithFade(true)
                } else {
                    limitBanner.hide()
                }

                nextButton.setEnabled(count > 0)
                saveButton.setEnabled(nextButton.isEnabled)
            }
            setData(categories)
            // Goes through this view's showError to the state frame with an empty header.
            noSearchResult = {
                this@AddServiceView.showError(
                    "",
                    nz.str("No area found with this name. Please check and try again."),
                    "search-image"
                )
            }
            showResultCallback = {
                stateFrameLayout.showContent()
            }
        }
    }

    /**
     * Both overrides only delegate, so the state frame decides whether content, error or loading
     * is visible.
     */
    override fun showError(header: String, message: String?, iconRes: String?, tryAgainText: String?, buttonData: ButtonData?) {
        stateFrameLayout.showError(header, message, iconRes, tryAgainText, buttonData)
    }

    override fun showLoading(progress: Float) {
        stateFrameLayout.showLoading(progress)
    }

}
