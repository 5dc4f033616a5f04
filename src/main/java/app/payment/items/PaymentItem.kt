/*
 * One summary line: a title and an optional display value.
 */
package app.payment.items

data class PaymentItem(val title: String, val value: String?)
