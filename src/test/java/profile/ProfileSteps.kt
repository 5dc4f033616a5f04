package profile

import android.view.MotionEvent
import android.view.View
import app.profile.ProfileFragment
import app.ui.TitleBar
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.MainActivity
import com.lanrevan.taaalPro.ui.screens.editProfile.EditProfileFragment
import com.lanrevan.taaalPro.ui.screens.main.MainFragment
import dimens.Dimens
import launch.AppDriver
import launch.first

/** Steps the profile tests share: the profile tab of a signed-in start, and its title bar. */
object ProfileSteps {

    /** Starts signed in as [phone] (after [before]) and opens the profile tab of the main screen. */
    fun openProfileTab(phone: String = "+96550000001", before: () -> Unit = {}): Pair<MainActivity, ProfileFragment> {
        AppDriver.signedIn(phone)
        before()
        val activity: MainActivity = AppDriver.launch().get()
        val main = AppDriver.waitForScreen<MainFragment>(activity)
        AppDriver.settle(300)
        tap(AppDriver.find(main.requireView().findViewById<View>(R.id.bottom_menu)!!, nz.str("Profile"))!!.parent as View)
        AppDriver.waitFor("the profile tab") {
            (main.childFragmentManager.findFragmentById(R.id.main_fragment_content) as? ProfileFragment)?.view != null
        }
        return activity to main.childFragmentManager.findFragmentById(R.id.main_fragment_content) as ProfileFragment
    }

    /** The bottom menu takes a press (ACTION_DOWN), not a click. */
    fun tap(view: View) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
    }

    /** The start icon (side 1) of the first title bar under [view]: first in LTR, last in RTL. */
    fun startIcon(view: View): View = view.first<TitleBar>()!!.let { it.getChildAt(if (Dimens.isRtl) it.childCount - 1 else 0) }

    /** Opens edit profile from the profile tab's edit icon, once the user has loaded. */
    fun openEditProfile(phone: String = "+96550000001"): Pair<MainActivity, EditProfileFragment> {
        val (activity, profile) = ProfileSteps.openProfileTab(phone)
        AppDriver.waitFor("the leads") { AppDriver.find(profile.requireView(), nz.str("Leads")) != null }
        startIcon(profile.requireView()).performClick()
        val edit = AppDriver.waitForScreen<EditProfileFragment>(activity)
        AppDriver.waitFor("the user's phone") { AppDriver.find(edit.requireView(), phone) != null }
        return activity to edit
    }
}
