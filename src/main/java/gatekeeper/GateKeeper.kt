/*
 * Holds one named boolean flag, compared by both name and value.
 */
package gatekeeper

data class GateKeeper(
    val name: String,
    val value: Boolean
)
