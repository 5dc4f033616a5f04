/*
 * Assembles the filter sheet: a titled container that holds the hide-expired toggle, the category
 * and area rows, and the clear-all and show-offers buttons. Each interaction goes through a small
 * action object that keeps this view and, when fired, invokes the matching callback var. Because
 * of this, callbacks assigned after construction still take effect.
 */
package app.offers.filter

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.style.UnderlineSpan
import androidx.lifecycle.o_2
import app.sheet.SheetContentContainer
import app.ui.StatefulStyleView
import dimens.Dimens
import views.setOnDebouncedClickListener
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import com.lanrevan.LanrevanUtils.nz
import com.onesignal.i_2
import ui.ThemeColors
import ui.button.ButtonData
import ui.view.TitleTextView

class FilterView(categoryId: Int, areaId: Int, context: Context, hideExpired: Boolean) : ItemMarginLayout(context) {
    val hideExpiredToggle: ToggleRow
    val categoryRow: CategoryRow
    val areaRow: CategoryRow
    val clearAllButton: TitleTextView
    val showOffersButton: StatefulStyleView
    
    /**
     * Defaults are do-nothing objects, so an interaction before the host assigns a callback has no
     * effect.
     */
    var closeCallback: () -> Unit = NoOpCloseAction
    var hideExpiredCallback: (Boolean) -> Unit = NoOpHideExpiredAction
    var showOffersCallback: () -> Unit = NoOpShowOffersAction
    var clearAllCallback: () -> Unit = NoOpClearAllAction
    var selectCategoryCallback: () -> Unit = NoOpSelectCategoryAction
    var selectAreaCallback: () -> Unit = NoOpSelectAreaAction

    init {
        val sheetView = SheetContentContainer(context)
        
        hideExpiredToggle = ToggleRow(context)
        categoryRow = CategoryRow(context)
        areaRow = CategoryRow(context)
        clearAllButton = TitleTextView(context, "")
        showOffersButton = StatefulStyleView(context)
        
        val title = nz.str("Filter")
        sheetView.setTitle(title)
        // The child views are assigned above this line because the builder block reads them from
        // this FilterView.
        sheetView.setContent(i_2.k(sheetView) { FilterColumnLayoutInit(this@FilterView)(it) })
        addView(sheetView, LinearParams.matchWidthWrapHeight())

        // Hide expired opportunities section
        hideExpiredToggle.setTitle(nz.str("Hide Expired opportunities"))
        hideExpiredToggle.setToggleAction(HideExpiredListener(this))
        // The starting value goes through ToggleRow.setIsOn, which calls setIsOnWithoutCallback
        // instead of invoking the listener attached just above.
        hideExpiredToggle.setIsOn(hideExpired)

        // Category section
        val categoryText = "${nz.str("Category")} (${if (categoryId == 0) nz.str("All") else categoryId})"
        categoryRow.bindOption(categoryText, SelectCategoryAction(this))

        // Area section
        val areaText = "${nz.str("Area")} (${if (areaId == 0) nz.str("All") else areaId})"
        areaRow.bindOption(areaText, SelectAreaAction(this))

        // Clear all button
        val clearAllText = nz.str("Clear All")
        val spannableText = SpannableString(clearAllText)
        // The underline runs from index 0 to the label's length, so it covers the whole text.
        spannableText.setSpan(UnderlineSpan(), 0, nz.str("Clear All").length, 0)
        clearAllButton.setText(spannableText)
        clearAllButton.setTextColor(Color.parseColor("#182057"))
        o_2.i(clearAllButton)
        o_2.s(clearAllButton)
        o_2.w(clearAllButton, Dimens.dp(16))
        clearAllButton.setOnDebouncedClickListener(false, ClearAllAction(this))

        // Show offers button
        o_2.s(showOffersButton)
        val showOffersText = nz.str("Show") + " " + nz.str("Offer")
        showOffersButton.setButtonData(ButtonData(
            text = showOffersText, 
            buttonStyle = ThemeColors.primary, 
            action = ShowOffersAction(this)
        ))

        sheetView.setCloseAction(CloseAction(this))
    }

    /**
     * Joins the "Show" string, the given count and the "Offer" string with single spaces, with the
     * count inserted as is.
     */
    fun setFilterTitle(count: String) {
        showOffersButton.setText(nz.str("Show") + " " + count + " " + nz.str("Offer"))
    }
}
