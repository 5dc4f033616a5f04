/*
 * No-op default for closeCallback until the host assigns its handler.
 */
package addProfile

internal object NoopCallbackTwo : Function0<Unit> {
    override fun invoke() {
        return
    }
}
