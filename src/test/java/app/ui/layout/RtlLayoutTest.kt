package app.ui.layout

import android.os.Looper
import android.view.Gravity
import android.view.View
import base.AppContextHolder
import com.lanrevan.LanrevanUtils.Configuration.Configurations
import com.lanrevan.LanrevanUtils.LanrevanUtils
import com.lanrevan.LanrevanUtils.LanrevanUtilsConfig
import com.lanrevan.LanrevanUtils.Localization.Localizations
import com.lanrevan.LanrevanUtils.nz
import org.junit.After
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
        // Clearing first keeps any SDK state left by an earlier test class out of this one.
        forgetTheSdk()
        StandIns.start()
        LanrevanUtils.getInstance().withConfig(LanrevanUtilsConfig(true, false, "YOUR_APPLICATION_ID", "1.0.12", 7045))
        var done = false
        // fetch delivers on the main thread, so the loop idles the looper until the completion
        // callback fires; errors are rethrown.
        Localizations.getInstance().fetch().subscribe({}, { throw it }, { done = true })
        while (!done) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The stand-ins stop and the SDK's singletons go, so the next test starts as a new install. */
    @After
    fun forgetTheSdk() {
        StandIns.stop()
        for (type in listOf(LanrevanUtils::class.java, Localizations::class.java, Configurations::class.java)) {
            // Each class's private static ourInstance is set to null through reflection; the
            // receiver is null because the field is static.
            type.getDeclaredField("ourInstance").apply { isAccessible = true }.set(null, null)
        }
    }

    private fun row(): Pair<RtlLinearLayout, View> {
        val context = RuntimeEnvironment.getApplication()
        val row = RtlLinearLayout(context, true)
        val first = View(context)
        row.addView(first, LinearParams(10, 10))
        row.addView(View(context), LinearParams(10, 10))
        // Start padding 4 and end padding 16; the tests read back which side each value lands on.
        row.setPaddingRespectingRtl(4, 0, 16, 0)
        return row to first
    }

    @Test
    fun anArabicRowStartsOnTheRightWithItsPaddingMirrored() {
        nz.setLang("ar")
        val (row, first) = row()
        // In Arabic the horizontal gravity is RIGHT and the first child added sits at index 1, so
        // the children are reversed.
        assertEquals(Gravity.RIGHT, row.gravity and Gravity.HORIZONTAL_GRAVITY_MASK)
        assertEquals(1, row.indexOfChild(first))
        // The paddings swap sides: left 16, right 4.
        assertEquals(16, row.paddingLeft)
        assertEquals(4, row.paddingRight)
    }

    @Test
    fun anEnglishRowStartsOnTheLeft() {
        nz.setLang("en")
        val (row, first) = row()
        // In English the gravity is LEFT, the order is kept at index 0, and padding stays left 4,
        // right 16.
        assertEquals(Gravity.LEFT, row.gravity and Gravity.HORIZONTAL_GRAVITY_MASK)
        assertEquals(0, row.indexOfChild(first))
        assertEquals(4, row.paddingLeft)
        assertEquals(16, row.paddingRight)
    }
}
