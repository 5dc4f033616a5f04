/*
 * A horizontal bar of BottomMenuItemView entries on a white, top-rounded, shadowed background,
 * which tracks the highlighted entry by its position currentIndex. setItems builds one equally
 * weighted view per item and wires each press to report the item and move the highlight. It then
 * highlights the current entry and reports it once, after the first layout if none has happened
 * yet. The highlighted position survives view state saving through SaveState, and the fixed id
 * lets the framework match saved state back to this view.
 */
package bottommenu

import android.content.Context
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.common.bottomMenu.BottomMenuItem
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import dimens.Dimens
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import app.shape.CornerShapeView
import com.google.android.material.shape.MaterialShapeDrawable
import ui.Palette
import java.util.LinkedList

class BottomMenuView(ctx:Context) : RtlLinearLayout(ctx, true) {
    /**
     * Parcelable holding the parent's saved state plus the highlighted index. createFromParcel
     * must read them in the same order that writeToParcel writes them: the parcelable first, then
     * the int.
     */
    class SaveState(val state: Parcelable?, val index:Int) :View.BaseSavedState(state) {
        class SaveStateCreator: Parcelable.Creator<SaveState> {
            override fun createFromParcel(source: Parcel): SaveState =
                SaveState(source.readParcelable(SaveState::class.java.classLoader), source.readInt())

            override fun newArray(size: Int): Array<SaveState?> =
                arrayOfNulls(size)
        }
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(state, flags)
            out.writeInt(index)
        }
        override fun describeContents(): Int = 0
        companion object {
            @JvmField
            val CREATOR = SaveStateCreator()
        }
    }

    private var itemViews : LinkedList<BottomMenuItemView>? = null
    /**
     * Used both as a position in itemViews and as a position in BottomMenuItem.values(), so the
     * list given to setItems must follow the enum's order.
     */
    private var currentIndex = BottomMenuItem.HOME.index

    private object DefaultCallback : (BottomMenuItem)->Unit{
        override fun invoke(p1: BottomMenuItem) {}
    }

    var itemClickCallback : (BottomMenuItem)->Unit = DefaultCallback

    init {
        id = R.id.bottom_menu
        isSaveEnabled  = true
        gravity = Gravity.CENTER

        val space = smallSpacing
        setPadding(space,space,space,space)

        //---Menu Background
        val r = baseSpacing
        val shape = CornerShapeView()
        with(shape){
            setTint(Color.WHITE)
            setCornerSizes(r,r,0,0)
            val color = Palette.mint
            val shadowColor = Palette.withAlpha(Color.parseColor("#8A8888"), 16)
            val shadowRadius = Dimens.dp(10)

            setShadowColor(shadowColor)
            setShadowRadius(shadowRadius)
            shadowCompatibilityMode = MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS

            //elevation
            try {
                elevation = 0f
            } catch (ex: Exception) {

            }
        }
        background = shape

    }

    /**
     * Turns the entry at index back to grey, undoing select(). It does nothing before setItems,
     * while itemViews is still null.
     */
    private fun setLastIndex(index:Int) {
        itemViews?.get(index)?.let {
            with(it) {
                label.setTextColor(Color.parseColor("#585858"))
                icon.setColor(Color.parseColor("#585858"))
            }
        }
    }

    private fun setCurrentIndex(index:Int) {
        currentIndex = index
        itemViews?.get(index)?.select()
    }

    override fun onSaveInstanceState(): Parcelable? {
        val state = super.onSaveInstanceState()
        return SaveState(state, currentIndex)
    }

    /**
     * The incoming state is cast to SaveState. The previously highlighted entry is greyed first,
     * then the saved index is highlighted. itemClickCallback is not invoked here.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        (state as SaveState).let {
            super.onRestoreInstanceState(it.superState)
            setLastIndex(currentIndex)
            setCurrentIndex(it.index)
        }
    }

    fun setItems(items: List<BottomMenuItem>) {
        itemViews = LinkedList()
        items.forEach {
            val item = BottomMenuItemView(context)
            val param = LinearParams(1f, 0, ViewGroup.LayoutParams.WRAP_CONTENT)
            item.setItem(it)
            // On a press: report the item, grey the old entry, then highlight the pressed one by
            // the item's own index rather than its position in items.
            item.action = {
                itemClickCallback(it)
                setLastIndex(currentIndex)
                setCurrentIndex(it.index)
            }
            itemViews?.add(item)
            addView(item, param)
        }
        // Before the first layout, or while a layout is pending, the initial highlight and
        // callback wait for the next layout pass. The listener removes itself, so they run only
        // once.
        if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
             addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    removeOnLayoutChangeListener(this)
                    itemViews?.get(currentIndex)?.select()
                    itemClickCallback(BottomMenuItem.values()[currentIndex])
                }
            })
        }else{
            itemViews?.get(currentIndex)?.select()
            itemClickCallback(BottomMenuItem.values()[currentIndex])
        }
    }

}
