package outcome

import com.onesignal.outcomes.domain.OSOutcomeSourceBody as OutcomeSourceBody

/**
 * Both bodies can be replaced after construction, and both appear in toString.
 */
class OutcomeSource(
    var directBody: OutcomeSourceBody,
    var indirectBody: OutcomeSourceBody
) {
    override fun toString(): String {
        return "OSOutcomeSource{directBody=$directBody, indirectBody=$indirectBody}"
    }
}
