/*
 * A stateless callback for settings.trackCatalog that adds AppStage.ON_BOARDING to the given
 * tracker as property 4.
 */
package com.lanrevan.taaalPro.ui.screens.chooseLanguage

import app.analytics3.AnalyticsTracker
import stages.AppStage

object OnBoardingDataApplier : Function1<AnalyticsTracker, Unit> {
    override fun invoke(tracker: AnalyticsTracker) {
        tracker.addProperty(4, AppStage.ON_BOARDING)
    }
}
