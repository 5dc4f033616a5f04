/*
 * Bottom-sheet view that lists measurement units and reports the one the user submits. Its state
 * display is delegated to a StateFrameLayout, which also holds the scrolling list and the submit
 * button. Callers assign onCloseClicked and unitSelected, then call setUnits. Picking a row stores
 * that unit and enables submit; tapping submit disables the button and passes the stored unit to
 * unitSelected.
 */
package ui.unitsheet

import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.o_2
import ui.button.ButtonData
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import com.onesignal.a2
import com.onesignal.i_2
import dimens.Dimens
import app.ui.layout2.FrameParams
import app.ui.layout2.LinearParams
import app.ui.layout2.MatchParentParams
import placeBid.MeasurementUnit
import app.sheet.SheetContentContainer
import app.stateview.StateFrameLayout
import app.stateview.StateView
import ui.ThemeColors
import app.ui.ChoiceGroupFrame
import app.ui.SelectableItemView
import app.ui.StatefulStyleView

class UnitOfMeasurementSheet private constructor(
    context: Context,
    private val stateLayout: StateFrameLayout
) : FrameLayout(context), StateView by stateLayout {

    /**
     * Creates the StateFrameLayout once, so the delegated StateView calls and the field refer to
     * the same instance.
     */
    constructor(context: Context) : this(context, StateFrameLayout(context))

    /**
     * Stays null until a row is chosen, and submit passes nothing while it is null.
     */
    private var selectedUnit: MeasurementUnit? = null
    var onCloseClicked: () -> Unit = NoOpAction.NO_OP
    var unitSelected: (MeasurementUnit) -> Unit = NoOpUnitSelected.NO_OP
    private val unitContainer = ChoiceGroupFrame<MeasurementUnit>(context)

    private val submitButton = StatefulStyleView(context)

    init {
        val sheet = SheetContentContainer(context).apply {
            nz.str("Unit Of Measurement").also { setTitle(it) }
        }

        stateLayout.setupContent(i_2.h(stateLayout) { view ->
            view.isFillViewport = true
            view.isVerticalScrollBarEnabled = false
            view.isNestedScrollingEnabled = true

            view.addView(
                i_2.k(view) { group ->
                    group.addView(unitContainer, LinearParams.weightMatchParent())
                    group.addView(
                        submitButton,
                        LinearParams.matchWidthWrapHeight().apply {
                            a2.i(this, 0, smallSpacing, 0, 0)
                        }
                    )
                },
                MatchParentParams()
            )
        })


        sheet.setContent(stateLayout)


        addView(sheet, FrameParams.matchParent())

        sheet.setCloseAction {
            onCloseClicked()
        }

        o_2.s(submitButton)
        // Submit starts disabled and is enabled only by a row selection in setUnits.
        submitButton.setEnabled(false)
        submitButton.setButtonData(
            ButtonData(nz.str("Submit"), ThemeColors.secondary){
                // Disabling the button first means repeated taps do not resend the unit until
                // another row is selected.
                submitButton.setEnabled(false)
                selectedUnit?.also(unitSelected)
            }
        )

    }


    fun setUnits(units: List<MeasurementUnit>){
        // Clearing first makes each call replace the list rather than add to it.
        unitContainer.removeAllViews()
        stateLayout.showContent()
        units.forEach { unit ->

            val view = SelectableItemView(
                unitContainer.context,unit
            )

            // A width of -1 is MATCH_PARENT, and each row is 56dp tall.
            unitContainer.addView(view, LinearParams(-1, Dimens.dp(56)).apply {
                a2.i(this, 0, smallSpacing, 0, 0)
            })
            // The same handler is reassigned on every pass, so an empty list leaves childAction
            // unchanged.
            unitContainer.childAction = {
                submitButton.setEnabled(true)
                selectedUnit = it
            }
        }
    }

}
