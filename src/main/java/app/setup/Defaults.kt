/*
 * Holds DEFAULT_INT, a compile-time integer constant equal to zero.
 */
package app.setup

object Defaults {
    const val DEFAULT_INT = 0
}
