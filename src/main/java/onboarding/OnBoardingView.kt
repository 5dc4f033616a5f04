/*
 * Builds an onboarding screen: a scroll view wrapping a constraint layout with a logo, a typeface
 * image, a pager with a page indicator and a start button. setOnBoardingItems turns each item into
 * a page view and hands the pages to the pager through the inner adapter. It also keeps the
 * indicator in step with page changes. init adds every child, sets the constraints, starts the
 * image loads and wires the button to the stored start action.
 */
package onboarding

import dimens.Dimens
import anchors.bottomOf
import anchors.leftOf
import anchors.rightOf
import anchors.topOf
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.lifecycle.o_2
import app.constraint.ConstraintLayoutView
import app.listener.IntValueListener
import app.onboarding.OnBoardingPager
import androidx.viewpager.widget.PagerAdapter
import app.onboarding.PageIndicatorView
import app.ui.FillViewportScrollView
import app.ui.layout2.ConstraintParams
import app.ui.layout2.MatchParentParams
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.data.network.model.ncs.OnBoardingItem
import com.lanrevan.taaalPro.ui.extensions.getBaseSpacing
import com.lanrevan.taaalPro.ui.extensions.getSmallSpacing
import java.util.LinkedList
import ui.Palette
import ui.ThemeColors
import ui.button.ButtonData
import ui.button.StyledButton
import ui.loadFile
import ui.loadWithKey
import ui.view.RoundedImageView

class OnBoardingView(context: Context) : FillViewportScrollView(context) {

    val container = ConstraintLayoutView(context)

    fun getContainerView() = container
    private val logoView = RoundedImageView(context)
    private val typefaceView = RoundedImageView(context)
    val pager = OnBoardingPager(context)
    /**
     * These page views are built in setOnBoardingItems, and the adapter attaches and detaches
     * these same instances instead of creating new ones.
     */
    private val pages = LinkedList<app.onboarding.OnBoardingView>()
    private val indicator = PageIndicatorView(context)

    val startButton = StyledButton(context)
    /**
     * The button calls this field at click time, so a later setStartAction takes effect. It does
     * nothing until set.
     */
    private var startAction: () -> Unit = {}

    fun setOnBoardingItems(list: List<OnBoardingItem>) {
        // In right-to-left layouts the page order is reversed, so items A, B, C become pages C, B,
        // A.
        val onBoardingItems = if (Dimens.isRtl()) list.reversed() else list
        for (item in onBoardingItems) {
            val pageView = app.onboarding.OnBoardingView(context).apply {
                set(item)
            }
            pages.add(pageView)
        }
        pager.setAdapter(OnBoardingPagerAdapter(pages))
        // A limit equal to the page count keeps every page within the pager's retained range.
        pager.setOffscreenPageLimit(pages.size)
        // Keeps the page indicator in sync with the current page
        val onBoardingPagerListener = IntValueListener { value ->
            indicator.value = value
        }
        pager.addOnPageChangeListener(onBoardingPagerListener)

        // With reversed pages, index size - 1 holds the first original item: for pages C, B, A,
        // index 2 is A.
        if (Dimens.isRtl()) {
            pager.setCurrentItem(onBoardingItems.size - 1)
        }
    }

    fun setStartAction(action: () -> Unit) {
        this.startAction = action
    }

    private inner class OnBoardingPagerAdapter(private val views: LinkedList<app.onboarding.OnBoardingView>) :
        PagerAdapter() {
        override fun getCount(): Int {
            return views.size
        }

        /**
         * Each page view is its own key object from instantiateItem, so a direct comparison
         * identifies it.
         */
        override fun isViewFromObject(view: View, item: Any): Boolean {
            return (view == item)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val pageView = views[position]
            container.addView(pageView)
            return pageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as app.onboarding.OnBoardingView)
        }
    }

    private var pageOffset = 0F

    init {
        setBackgroundColor(Palette.green)
        // The logo is an 80dp square, and the typeface image is 80dp wide and 40dp tall.
        val logoSize = Dimens.dp(80)
        container.addView(
            logoView,
            ConstraintParams(logoSize, logoSize)
        )
        container.addView(
            typefaceView,
            ConstraintParams(logoSize, (logoSize / 2))
        )
        container.addView(
            pager,
            ConstraintParams.ConstraintParamsBuilder.wrapContent()
        )
        container.addView(
            indicator,
            ConstraintParams.ConstraintParamsBuilder.wrapContent()
        )
        container.addView(
            startButton,
            ConstraintParams(
                MATCH_PARENT,
                Dimens.dp(56)
            )
        )
        // Every child is chained to the container's top and bottom. Each child's left edge is
        // attached to the previous child's right edge, in the order logo, typeface, pager,
        // indicator, start button. The pager, indicator and button are also tied to the
        // container's right edge. The indicator gets a small margin and the button base margins.
        container.applyConstraints {
            container.addChainConstraint(leftOf(logoView), leftOf(container))
            container.addChainConstraint(topOf(logoView), topOf(container))
            container.addChainConstraint(bottomOf(logoView), bottomOf(container))

            container.addConstraint(leftOf(typefaceView), rightOf(logoView))
            container.addChainConstraint(topOf(typefaceView), topOf(container))
            container.addChainConstraint(bottomOf(typefaceView), bottomOf(container))

            container.addConstraint(leftOf(pager), rightOf(typefaceView))
            container.addChainConstraint(topOf(pager), topOf(container))
            container.addChainConstraint(bottomOf(pager), bottomOf(container))
            container.addChainConstraint(rightOf(pager), rightOf(container))

            container.setMargin(container.addConstraint(leftOf(indicator), rightOf(pager)), getSmallSpacing())
            container.addChainConstraint(topOf(indicator), topOf(container))
            container.addChainConstraint(bottomOf(indicator), bottomOf(container))
            container.addChainConstraint(rightOf(indicator), rightOf(container))

            container.setMargin(container.addConstraint(leftOf(startButton), rightOf(indicator)), getBaseSpacing())
            container.setMargin(container.addChainConstraint(topOf(startButton), topOf(container)), getBaseSpacing())
            container.setMargin(container.addChainConstraint(bottomOf(startButton), bottomOf(container)), getBaseSpacing())
            container.setMargin(container.addChainConstraint(rightOf(startButton), rightOf(container)), getBaseSpacing())

            // A bias of 0.1 sets the pager toward the top of its vertical span, and 0 sets the
            // indicator at the top.
            setVerticalBias(pager.id, 0.1f)
            setVerticalBias(indicator.id, 0f)
        }
        addView(
            container,
            MatchParentParams()
        )
        logoView.loadWithKey(
            "White Logo"
        ) { imageFile -> logoView.loadFile(imageFile) }
        // Insets the logo by 20dp on each side within its 80dp box.
        val logoPadding = Dimens.dp(20)
        logoView.setPadding(
            logoPadding,
            logoPadding,
            logoPadding,
            logoPadding
        )
        typefaceView.loadWithKey(
            "white typeface"
        ) { imageFile -> typefaceView.loadFile(imageFile) }

        startButton.setButtonData(
            ButtonData(
                nz.str("Get Started"),
                ThemeColors.success
            ) {
                startAction()
            }
        )
        o_2.s(startButton)
        // The listener receives this scroll view itself, not the container it is installed on.
        container.setOnTouchListener(OnBoardingTouchListener(this@OnBoardingView))
    }
}
