/*
 * Tests PaginatedAdapter through a minimal Rows adapter of TextViews, attached to a
 * StateFrameLayout that controls its footer and a callback that receives paging requests. The
 * first test turns load-more off and switches the state view between loading and error. Each time
 * it lays out the RecyclerView and reads the LoadingRetryView footer. The second test calls
 * onBindViewHolder directly to see when the next page is requested.
 */
package app.paging

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.stateview.StateFrameLayout
import app.ui.recycler.ItemViewHolder
import base.AppContextHolder
import com.lanrevan.LanrevanUtils.LanrevanUtils
import com.lanrevan.LanrevanUtils.LanrevanUtilsConfig
import com.lanrevan.taaalPro.data.network.model.res.ItemContainer
import loading.LoadingRetryView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.ThemeColors
import ui.button.ButtonData

@RunWith(RobolectricTestRunner::class)
@Config(application = AppContextHolder::class)
class PagingFooterTest {

    /**
     * Each row is a bare TextView showing its string, and a single view type is enough.
     */
    private class Rows : PaginatedAdapter<String>() {
        override fun createItem(context: Context, viewType: Int) = ItemViewHolder(TextView(context))
        override fun bindItem(viewHolder: ItemViewHolder, position: Int) {
            (viewHolder.itemView as TextView).text = items[position]
        }
    }

    @Before
    fun configureSdk() {
        val sdk = LanrevanUtils.getInstance()
        // LanrevanUtils keeps its instance across tests, so it is configured only once.
        if (!sdk.isConfigured) sdk.withConfig(LanrevanUtilsConfig(true, false, "YOUR_APPLICATION_ID", "1.0.12", 7045))
    }

    @Test
    fun theFooterShowsTheSpinnerWhileLoadingAndRetryAfterAFailure() {
        val context = RuntimeEnvironment.getApplication()
        val stateView = StateFrameLayout(context)
        val rows = Rows()
        // Item animations are off so each layout pass shows the final children at once.
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); itemAnimator = null }
        // The list gets what attachTo returns rather than rows itself, which is how the footer
        // becomes its last child; the paging callback does nothing here.
        list.adapter = rows.attachTo(stateView) {}
        stateView.setupContent(list)
        // Two items out of a total of 5, so more pages remain.
        rows.loadItems(ItemContainer(listOf("a", "b"), 5))
        var retried = 0

        stateView.adapter!!.loadMoreEnabled = false
        stateView.showLoading()
        val footer = layOutFooter(list)
        assertEquals(View.VISIBLE, footer.visibility)
        assertEquals(View.VISIBLE, footer.spinner.visibility)
        assertEquals(View.GONE, footer.retryLabel.visibility)

        // The error's action becomes the footer's retry click, and retried counts how often it
        // runs.
        stateView.showError("Failed", action = ButtonData("Retry", ThemeColors.primary) { retried++ })
        val failedFooter = layOutFooter(list)
        assertEquals(View.GONE, failedFooter.spinner.visibility)
        assertEquals(View.VISIBLE, failedFooter.retryLabel.visibility)
        failedFooter.retryLabel.performClick()
        assertEquals(1, retried)
    }

    private fun layOutFooter(list: RecyclerView): LoadingRetryView {
        // Pending main-thread work runs first, so adapter changes are applied before layout.
        shadowOf(Looper.getMainLooper()).idle()
        // An exact 400 by 800 size leaves room for both rows and the footer.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 800)
        // The footer is the last laid-out child; the cast throws if something else is there.
        return list.getChildAt(list.childCount - 1) as LoadingRetryView
    }

    @Test
    fun theLastRowAsksForTheNextPageOnceUntilItArrives() {
        val context = RuntimeEnvironment.getApplication()
        val rows = Rows()
        val asked = mutableListOf<Int>()
        rows.attachTo(StateFrameLayout(context)) { asked += it.skip }
        // The first page holds two of six items.
        rows.loadItems(ItemContainer(listOf("a", "b"), 6))
        val holder = rows.onCreateViewHolder(FrameLayout(context), 0)
        rows.onBindViewHolder(holder, 1)
        // Binding the last loaded row twice asks only once, with skip 2, the number already
        // loaded.
        rows.onBindViewHolder(holder, 1)
        assertEquals(listOf(2), asked)
        rows.loadItems(ItemContainer(listOf("c", "d"), 6))
        // After the second page arrives, four items are loaded, and binding row 3 asks again with
        // skip 4.
        rows.onBindViewHolder(holder, 3)
        assertEquals(listOf(2, 4), asked)
    }
}
