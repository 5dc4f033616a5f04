/*
 * Shows one expandable city row: a header with the city title, a line naming the selected areas
 * and an arrow, then a divider and a nested list of the city's areas. setData binds a CityItem and
 * wires the nested adapter's callbacks so each tap updates the CityItem's selection, refreshes the
 * names line and then calls areaItemSelected. Expansion lives in CityItem.isExpand, so a recycled
 * view restores the right state when bound again.
 */
package ui.area

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import androidx.lifecycle.o_2
import app.ui.IconView
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import app.ui.recycler.SpacedRecyclerView
import areas.AreaAdapter as SubAreaAdapter
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.addDivider
import com.lanrevan.taaalPro.ui.extensions.getBaseSpacing
import com.onesignal.a2
import com.onesignal.hLinearLayout
import com.onesignal.vLinearLayout
import ui.Palette
import ui.view.TitleTextView
import dimens.dp
import views.getStartGravity
import views.hide
import views.setOnDebouncedClickListener
import views.showWithFade

class AreaItemView(context: Context) : ItemMarginLayout(context) {
    private val titleView = TitleTextView(context, "")
    private val areasNameView = TitleTextView(context, "")
    private val expandIcon = IconView(context, false)
    private val areaRecycler = SpacedRecyclerView(context)
    private val areaAdapter = SubAreaAdapter()
    /**
     * The nested click handlers read this when they run, so it may be assigned after setData.
     */
    var areaItemSelected: () -> Unit = {}

    init {
        addView(
            hLinearLayout {
                centerVertically()
                addView(
                    vLinearLayout {
                        setGravity(getStartGravity())
                        addView(
                            titleView,
                            LinearParams.defaultGravity.wrapContent()
                        )
                        addView(
                            areasNameView,
                            LinearParams.defaultGravity.wrapContent().apply {
                                a2.i(this, 0, 4.dp, 0, 0)
                            }
                        )
                    },
                    LinearParams.defaultGravity.weightWrapParent()
                )
                addView(
                    expandIcon,
                    LinearParams(24.dp, 24.dp)
                )
            },
            LinearParams.defaultGravity.matchWidthWrapHeight().apply {
                a2.i(this, 0, 0, 0, getBaseSpacing())
            }
        )
        addDivider()
        addView(
            areaRecycler,
            LinearParams.defaultGravity.weightMatchParent()
        )

        titleView.setTextColor(Palette.charcoal)
        areasNameView.hide()
        o_2.w(areasNameView, 12.dp)
        o_2.u(areasNameView)
        areasNameView.ellipsize = TextUtils.TruncateAt.END
        areasNameView.setTextColor(Color.parseColor("#00B27A"))
        // The arrow starts at 90 degrees, the collapsed angle; setData sets the angle again from
        // the bound item.
        expandIcon.set("Right ")
        expandIcon.setColor(Color.parseColor("#D9D9D9"))
        expandIcon.rotation = 90f

        areaRecycler.useLinearLayout()
        areaRecycler.adapter = areaAdapter
    }

    /**
     * Runs on every bind, so it replaces the nested list, both click callbacks and the row's click
     * listener each time rather than adding to them.
     */
    fun setData(cityItem: CityItem) {
        titleView.text = cityItem.title
        // Passes the localized "All" label, which getSelectedNamesText returns when every area is
        // selected.
        setAreasName(cityItem.getSelectedNamesText(nz.str("All")))
        areaAdapter.apply {
            clearItems()
            addItems(
                cityItem.subList
            )
            onAreaClicked = { selectedArea ->
                if (selectedArea.selected){
                    // When this selection leaves every area selected, selectAll marks all entries,
                    // including the one with id -1, and row 0 of the nested list is redrawn.
                    if (cityItem.select(selectedArea)){
                        cityItem.selectAll()
                        setAreasName(nz.str("All"))
                        notifyItemChanged(0)
                    }
                }else{
                    // Unchecking an area also clears the id -1 entry inside deselect, so row 0 of
                    // the nested list is redrawn.
                    notifyItemChanged(0)
                    cityItem.deselect(selectedArea)
                }
                setAreasName(cityItem.getSelectedNamesText(nz.str("All")))
                areaItemSelected()
            }
            onAllAreasClicked = { allArea ->
                if (allArea.selected) {
                    cityItem.selectAll()
                } else {
                    // Deselecting areas one by one also records previously selected ones in
                    // removedServices.
                    for (area in cityItem.subList){
                        cityItem.deselect(area)
                    }
                }
                setAreasName(allArea.title)
                areaAdapter.notifyDataSetChanged()
                areaItemSelected()
            }
        }
        // Restores the arrow angle and list visibility from the stored flag: -90 degrees and a
        // visible list when expanded, 90 degrees and a hidden list when collapsed.
        if (cityItem.isExpand) {
            expandIcon.rotation = -90f
            areaRecycler.showWithFade(true)
            updateExpandState(cityItem)
        } else {
            expandIcon.rotation = 90f
            areaRecycler.hide()
            updateExpandState(cityItem)
        }

        setOnDebouncedClickListener(false) {
            // The flag is toggled on the CityItem, not the view, so the state survives recycling.
            cityItem.isExpand = !cityItem.isExpand
            if (!cityItem.isExpand) {
                expandIcon.rotation = 90f
                areaRecycler.hide()
                updateExpandState(cityItem)
            } else {
                expandIcon.rotation = -90f
                areaRecycler.showWithFade(true)
                updateExpandState(cityItem)
            }
        }
    }

    /**
     * The names line is shown only when the row is collapsed and at least one area is selected;
     * when the row is expanded it stays hidden.
     */
    fun updateExpandState(cityItem: CityItem) {
        if (!cityItem.isExpand && cityItem.selectedSubList.isEmpty()) {
            areasNameView.hide()
        } else if (!cityItem.isExpand) {
            areasNameView.showWithFade(true)
        } else
            areasNameView.hide()
    }

    private fun setAreasName(names:String){
        areasNameView.text = names
    }
}
