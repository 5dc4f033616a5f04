/*
 * Adds the fragment's user id to any AnalyticsTracker passed in, under property 3, reading the id
 * fresh on each call.
 */
package app.addarea

import app.analytics3.AnalyticsTracker
import com.lanrevan.taaalPro.ui.screens.addArea.AddAreaFragment

class AreaUserInfoApplier(private val fragment: AddAreaFragment) : (
    AnalyticsTracker
) -> Unit {
    override fun invoke(tracker: AnalyticsTracker) {
        tracker.addProperty(3, fragment.userSession.getUserId())
    }

}
