/*
 * Holds mutable direct and indirect outcome source bodies and prints both in toString.
 */
package outcome

import com.onesignal.outcomes.domain.OSOutcomeSourceBody

class OutcomeSource(
    var directBody: OSOutcomeSourceBody,
    var indirectBody: OSOutcomeSourceBody
) {
    override fun toString(): String {
        return "OSOutcomeSource{directBody=$directBody, indirectBody=$indirectBody}"
    }
}
