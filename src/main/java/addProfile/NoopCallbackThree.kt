/*
 * No-op default for nextCallback until the host assigns a handler.
 */
package addProfile

internal object NoopCallbackThree : Function0<Unit> {
    override fun invoke() {
        return
    }
}
