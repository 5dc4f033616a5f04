/*
 * Adds the fragment's resendRequested flag as property 28, reading it when the callback runs.
 */
package com.lanrevan.taaalPro.ui.screens.verification

import app.analytics3.AnalyticsTracker as EventProperties

class ResendFlagApplier(private val fragment: VerificationFragment): (EventProperties) -> Unit {
    override fun invoke(tracker: EventProperties) {
        tracker.addProperty(28, fragment.resendRequested)
    }
}
