package app.ui.layout

import android.os.Looper
import android.view.Gravity
import android.view.View
import base.AppContextHolder
import com.lanrevan.LanrevanUtils.LanrevanUtils
import com.lanrevan.LanrevanUtils.LanrevanUtilsConfig
import com.lanrevan.LanrevanUtils.nz
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StandIns
import app.ui.layout2.LinearParams
import views.setPaddingRespectingRtl

@RunWith(RobolectricTestRunner::class)
@Config(application = AppContextHolder::class)
class RtlLayoutTest {

    @Before
    fun fetchLanguages() {
        if (StandIns.backend() == null) StandIns.start()
        val sdk = LanrevanUtils.getInstance()
        if (!sdk.isConfigured) sdk.withConfig(LanrevanUtilsConfig(true, false, "YOUR_APPLICATION_ID", "1.0.12", 7045))
        var done = false
        sdk.deepFetch().subscribe({}, { throw it }, { done = true })
        while (!done) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun row(): Pair<RtlLinearLayout, View> {
        val context = RuntimeEnvironment.getApplication()
        val row = RtlLinearLayout(context, true)
        val first = View(context)
        row.addView(first, LinearParams(10, 10))
        row.addView(View(context), LinearParams(10, 10))
        row.setPaddingRespectingRtl(4, 0, 16, 0)
        return row to first
    }

    @Test
    fun anArabicRowStartsOnTheRightWithItsPaddingMirrored() {
        nz.setLang("ar")
        val (row, first) = row()
        assertEquals(Gravity.RIGHT, row.gravity and Gravity.HORIZONTAL_GRAVITY_MASK)
        assertEquals(1, row.indexOfChild(first))
        assertEquals(16, row.paddingLeft)
        assertEquals(4, row.paddingRight)
    }

    @Test
    fun anEnglishRowStartsOnTheLeft() {
        nz.setLang("en")
        val (row, first) = row()
        assertEquals(Gravity.LEFT, row.gravity and Gravity.HORIZONTAL_GRAVITY_MASK)
        assertEquals(0, row.indexOfChild(first))
        assertEquals(4, row.paddingLeft)
        assertEquals(16, row.paddingRight)
    }
}
