/*
 * Adds the failure's error message as property 33 to an analytics tracker.
 */
package com.lanrevan.taaalPro.ui.screens.verification

import com.lanrevan.taaalPro.data.network.model.res.VerifyResponse
import app.analytics3.AnalyticsTracker as EventProperties
import app.network.DataHolder
import app.secure.Result

class ErrorMessageApplier(private val result: Result<DataHolder<VerifyResponse>>): (EventProperties) -> Unit {
    override fun invoke(tracker: EventProperties) {
        // The cast holds because the fragment builds this only for a Failure; a null meta adds
        // null.
        val errorMessage = (result as Result.Failure).meta?.errorMessage

        tracker.addProperty(33, errorMessage)
    }
}
