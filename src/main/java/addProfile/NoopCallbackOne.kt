/*
 * No-op default for chooseProfileCallback until the host assigns one.
 */
package addProfile

internal object NoopCallbackOne : Function0<Unit> {
    override fun invoke() {
        return
    }
}
