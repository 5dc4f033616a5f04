/*
 * Holds one payment method's id, display title and image URL.
 */
package payment.method

data class PaymentMethodItem(
    val id: Int,
    val title: String,
    val image: String
)
