/*
 * Holds a message and whether it reports success or failure.
 */
package app.feedback

data class ToastData(
    val text: String,
    val success: Boolean,
)
