/*
 * Wraps a RetryCallback as a no-argument function that runs it.
 */
package loading

import app.paging.RetryCallback

class LoadingForwardAction(
    private val action: RetryCallback,
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
