/*
 * Tracker callback that adds nothing, for events sent without properties.
 */
package com.lanrevan.taaalPro.ui.screens.verification

import app.analytics3.AnalyticsTracker as EventProperties

object NoOpDataApplier : (EventProperties) -> Unit {
    override fun invoke(tracker: EventProperties) {
    }
}
