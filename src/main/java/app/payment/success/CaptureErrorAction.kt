package app.payment.success

/**
 * What a failed screenshot of the receipt does: nothing is saved and the screen stays as it is.
 */
object CaptureErrorAction : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
