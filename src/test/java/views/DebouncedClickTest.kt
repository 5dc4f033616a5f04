/*
 * A Robolectric test of setOnDebouncedClickListener on a bare View, run with the plain Application
 * class so the app's own is not created.
 */
package views

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DebouncedClickTest {

    @Test
    fun aSecondClickWithinASecondIsIgnored() {
        val view = View(RuntimeEnvironment.getApplication())
        var clicks = 0
        view.setOnDebouncedClickListener(false) { clicks++ }

        view.performClick()
        view.performClick()
        assertEquals(1, clicks)

        // 1100 ms of real time puts the third click past one second after the first accepted
        // click.
        Thread.sleep(1100)
        view.performClick()
        assertEquals(2, clicks)
    }
}
