/*
 * Builds the home app bar. A collapsing section holds the payment banner and the title, and it
 * scrolls off with the content; a search bar sits below it. The title, search bar and banner all
 * start hidden. Only setPaymentDetail reveals anything, showing the banner when the amount is
 * positive. Filter taps, search text changes and banner clicks are passed to three callback fields
 * that start as empty objects. These fields are read when each event fires, so the owner can
 * assign them after construction.
 */
package home

import dimens.Dimens
import android.content.Context
import android.graphics.Color
import app.shape.CornerShapeView
import app.ui.SearchBar
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.AppBarScrollBehavior
import app.ui.layout2.LinearParams
import app.ui.layout2.SheetBehavior
import com.google.android.material.appbar.AppBarLayout
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.onesignal.a2
import views.hide
import views.setOnDebouncedClickListener
import views.showWithFade
import ui.view.TitleTextView

class HomeHeaderLayout(context: Context) : AppBarLayout(context) {
    val paymentBanner = PendingPaymentView(context)
    val titleText = TitleTextView(context, "")
    val searchBar = SearchBar(context)
    var filterClicked: () -> Unit = EmptyFilterAction
    var searchCallback: (String) -> Unit = EmptySearchListener
    var paymentBannerClicked: () -> Unit = EmptyPaymentAction

    /**
     * Fades the banner in when it becomes visible and hides it otherwise.
     */
    private fun setBannerVisible(visible: Boolean) {
        if (visible) {
            paymentBanner.showWithFade(true)
        } else {
            paymentBanner.hide()
        }
    }

    /**
     * Example: 0f or a negative amount hides the banner, while 12.5f shows it. The amount is
     * passed to the banner in both cases.
     */
    fun setPaymentDetail(amount: Float) {
        setBannerVisible(amount > 0f)
        paymentBanner.setPaymentAmount(amount)
    }

    fun setSearch(search: String?) {
        // Sets the text without triggering searchCallback.
        searchBar.setSearchWithoutCallback(search)
    }

    init {
        val headerContainer = com.google.android.material.appbar.CollapsingToolbarLayout(context)
        // Removing the outline provider drops the default app bar shadow. The background is a
        // white shape with all corner sizes set to zero.
        outlineProvider = null
        background = CornerShapeView().apply {
            setCornerSizes(0, 0, 0, 0)
            setTint(Color.WHITE)
        }
        val titleContainer = ItemMarginLayout(context)
        titleContainer.addView(
            paymentBanner,
            LinearParams.matchWidthWrapHeight().also { a2.i(it, baseSpacing, baseSpacing, baseSpacing, 0) }
        )

        titleContainer.addView(
            titleText,
            LinearParams.matchWidthWrapHeight().also { a2.i(it, baseSpacing, baseSpacing, baseSpacing, 0) }
        )
        headerContainer.addView(
            titleContainer,
            SheetBehavior()
        )

        addView(
            headerContainer,
            AppBarScrollBehavior().apply {
                // Lets the collapsing section scroll away together with the content.
                scrollFlags =
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
            }
        )

        addView(
            searchBar, AppBarScrollBehavior().apply {
                scrollFlags =
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
            }.also {
                a2.i(it, baseSpacing, baseSpacing / 2, baseSpacing, 0)
            }
        )
        titleText.apply {
            text = nz.str("Your Opportunities")
            setTextColor(Color.parseColor("#222222"))
            androidx.lifecycle.o_2.s(this)
            androidx.lifecycle.o_2.w(this, Dimens.dp(24))
            // Hidden from the start, and nothing in this class shows it again.
            hide()
        }

        searchBar.apply {
            setHint(nz.str("What can we help you with?"))
            setFilter {
                filterClicked()
            }

            setTextChangeCallback {
                searchCallback(it)
            }
            // Also starts hidden; this class never reveals the search bar.
            hide()
        }
        paymentBanner.hide()
        // Banner taps go to paymentBannerClicked, read at the moment of the tap.
        paymentBanner.setOnDebouncedClickListener(false) {
            paymentBannerClicked()
        }
    }
    /**
     * Default callback; its invoke does nothing.
     */
    object EmptyFilterAction : () -> Unit {
        override fun invoke() {

        }
    }

    object EmptySearchListener: (String) -> Unit {
        override fun invoke(it: String) {

        }
    }

    object EmptyPaymentAction : ()->Unit {
        override fun invoke() {

        }
    }
}
