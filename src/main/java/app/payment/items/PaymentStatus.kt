/*
 * Payment outcomes with numeric codes; label is only a constructor parameter.
 */
package app.payment.items

enum class PaymentStatus(val code: Int, label: String) {
    PAID(0, "Paid"),
    CANCELED(1, "Canceled")
}
