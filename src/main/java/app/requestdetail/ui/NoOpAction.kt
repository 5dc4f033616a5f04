package app.requestdetail.ui

/**
 * A callback that does nothing, for places that require a no-argument function.
 */
object NoOpAction : () -> Unit {

    override fun invoke() {

    }

}
