/*
 * Four send outcomes: success, server error, no connectivity or unknown error.
 */
package app.setup

enum class SendStatus {
    SUCCESS,
    SERVER_ERROR,
    NO_CONNECTIVITY,
    UNKNOWN_ERROR
}
