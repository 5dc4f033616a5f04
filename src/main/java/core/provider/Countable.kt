/*
 * Declares one method, getCount, which returns an Int count.
 */
package core.provider

interface Countable {
    fun getCount(): Int
}
