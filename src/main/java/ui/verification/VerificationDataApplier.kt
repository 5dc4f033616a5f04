package ui.verification

import app.analytics3.AnalyticsTracker
import com.lanrevan.taaalPro.ui.screens.verification.VerificationFragment
import auth.AgentRole

/**
 * Puts the verification state, the phone number and the keys and values of both maps
 * into the tracker under fixed numeric keys.
 */
class VerificationDataApplier(
    private val state: AgentRole,
    private val fragment: VerificationFragment,
    private val codeMap: HashMap<Int, String>,
    private val nameMap: HashMap<Int, String>
) : (AnalyticsTracker) -> Unit {
    /**
     * Fixed keys 5, 3 and 6 to 9 must match whatever reads the tracker. Each map's keys and values
     * go in separately, so pairs are matched only by that map's iteration order.
     */
    override operator fun invoke(tracker: AnalyticsTracker) {
        tracker.addProperty(
            5,
            state
        )
        tracker.addProperty(
            3,
            fragment.viewModel.stringState.value
        )
        tracker.addProperty(
            6,
            codeMap.keys
        )
        tracker.addProperty(
            7,
            codeMap.values
        )
        tracker.addProperty(
            8,
            nameMap.keys
        )
        tracker.addProperty(
            9,
            nameMap.values
        )
    }
}
