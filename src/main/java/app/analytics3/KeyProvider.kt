/*
 * Gives a value the string key that addProperty sends instead.
 */
package app.analytics3

interface KeyProvider {
    val key: String
}
