/*
 * Lays out a country picker sheet. A StateFrameLayout switches between content, loading and error,
 * and its content is a header container with a titled, closable sheet holding a spaced recycler
 * list. setCountyList shows the content and replaces the rows. Taps flow from the adapter to
 * countrySelectedListener, and the header's close action goes to closeClicked. Both listeners are
 * read when the event fires, so a host may assign them after construction.
 */
package app.ui.country

import dimens.dp
import android.content.Context
import android.widget.FrameLayout
import app.sheet.SheetContentContainer
import app.stateview.StateFrameLayout
import app.stateview.StateView
import ui.button.ButtonData
import app.ui.layout.ItemMarginLayout as VerticalLinearLayout
import app.ui.layout2.FrameParams
import app.ui.layout2.LinearParams
import app.ui.recycler.DividerDecoration
import app.ui.recycler.SpaceDecoration
import app.ui.recycler.SpacedRecyclerView
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.data.network.model.res.CountryItem
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.onesignal.a2
import com.onesignal.i_2

class CountryPickerView(context: Context) : FrameLayout(context), StateView {
    private val presenter = StateFrameLayout(context)
    private val header = SheetContentContainer(context)
    private val countryList = SpacedRecyclerView(context)
    private val adapter = CountryAdapter()
    var countrySelectedListener: (CountryItem) -> Unit = {}
    var closeClicked: () -> Unit = {}

    init {
        presenter.setupContent(i_2.k(presenter) {
            header.setTitle(nz.str("Pick a Country"))
            val content = VerticalLinearLayout(context)
            val listParams = LinearParams.matchWidthWrapHeight()
            a2.i(listParams, 0, baseSpacing, 0, 0)
            content.addView(countryList, listParams)
            header.setContent(content)
            // Height 0 with weight 1 lets the header take the remaining height.
            addView(header, LinearParams.weightMatchParent())
        })
        addView(
            presenter,
            FrameParams.matchParent()
        )
        // The action calls through the property, so a later assignment of closeClicked takes
        // effect.
        header.closeAction = {
            closeClicked()
        }
        countryList.adapter = adapter
        countryList.useLinearLayout()
        countryList.setVerticalItemSpace(20.dp)
        countryList.addItemDecoration(DividerDecoration())
        countryList.addItemDecoration(SpaceDecoration(0, 0, 0, 0))
        countryList.setPadding(0, 0, 0, 0)
    }

    /**
     * Clearing before adding replaces earlier rows instead of appending to them; an empty list
     * shows the content with no rows.
     */
    fun setCountyList(list: List<CountryItem>) {
        presenter.showContent()
        adapter.clearItems()
        adapter.addItems(list)
        // Until the first call the adapter keeps its no-op listener, and it has no rows to tap.
        adapter.onItemClick = {
            countrySelectedListener(it)
        }
    }

    override fun showError(
        title: String,
        subtitle: String?,
        detail: String?,
        pageCode: String?,
        action: ButtonData?
    ) {
        // Error and loading states are passed straight to the state layout.
        presenter.showError(title, subtitle, detail, pageCode, action)
    }

    override fun showLoading(progress: Float) {
        presenter.showLoading(progress)
    }
}
