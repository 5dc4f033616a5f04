/*
 * Immutable pair of an outcome label and an integer channel.
 */
package outcome

class OutcomeSettings(
    val label: String,
    val channel: Int
)
