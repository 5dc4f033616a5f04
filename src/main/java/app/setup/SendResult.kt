/*
 * Mutable result holder whose attempt count starts at zero and whose status starts at SUCCESS.
 */
package app.setup

class SendResult {
    var attempts = 0

    var status = SendStatus.SUCCESS
}
