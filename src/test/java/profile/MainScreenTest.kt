/*
 * Launches a signed-in start, waits for the main screen, and checks that the bottom menu's texts
 * are exactly Home, Bids and Profile and that the tab content container exists.
 */
package profile

import bottommenu.BottomMenuView
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.MainActivity
import com.lanrevan.taaalPro.ui.screens.main.MainFragment
import launch.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A signed-in provider's later start reaches the main screen with its bottom menu. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @After
    fun stop() = AppDriver.finish()

    @Test
    fun signedInStartShowsTheBottomMenu() {
        AppDriver.signedIn()
        val activity: MainActivity = AppDriver.launch().get()
        val main = AppDriver.waitForScreen<MainFragment>(activity)
        // The pause lets the menu fill in before its texts are read.
        AppDriver.settle()
        val menu = main.requireView().findViewById<BottomMenuView>(R.id.bottom_menu)!!
        // Compared as sets, so the order of the labels does not matter.
        assertEquals(setOf(nz.str("Home"), nz.str("Bids"), nz.str("Profile")), AppDriver.texts(menu).toSet())
        assertNotNull(main.requireView().findViewById(R.id.main_fragment_content))
    }
}
