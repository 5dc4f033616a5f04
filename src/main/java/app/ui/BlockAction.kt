/*
 * Wraps a lambda as a function object whose invoke runs it.
 */
package app.ui

class BlockAction(private val block:()->Unit):()->Unit{
    override fun invoke() {
        block()
    }
}
