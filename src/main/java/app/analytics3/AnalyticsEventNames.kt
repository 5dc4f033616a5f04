/*
 * Maps each analytics event number to the name it is sent under. Numbers 1 to 17 each have a fixed
 * name, and any other number, such as 0 or 18, falls through to the else branch as "Event 18".
 */
package app.analytics3

/**
 * The name an analytics event number is sent under.
 */
object AnalyticsEventNames {
    @JvmStatic
    fun nameOf(event: Int): String = when (event) {
        1 -> "Log Out"
        2 -> "Sign In"
        3 -> "Verification Failed"
        4 -> "Verify Code"
        5 -> "View Request"
        6 -> "Pass Request"
        7 -> "Place Bid"
        8 -> "Payment Result"
        9 -> "Complete Profile"
        10 -> "Update Services"
        11 -> "Update Areas"
        12 -> "Filter Opportunities"
        13 -> "Choose Language"
        14 -> "Track Request"
        15 -> "Delete Account"
        16 -> "Request Code"
        17 -> "Code Verified"
        else -> "Event $event"
    }
}
