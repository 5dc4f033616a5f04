package app.requestdetail.ui

/**
 * A callback that does nothing, for places that require a no-argument function.
 */
object NoOpAction4 : () -> Unit {

    override fun invoke() {

    }

}
