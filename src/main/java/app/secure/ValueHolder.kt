package app.secure

/**
 * The app's settings kept in [value]: the notification switch, the unread count.
 */
class ValueHolder(val value: SecurePrefs) {

    /** The app serves Kuwait only (country id 1, as AnalyticsTracker reports). */
    fun countryId() = 1
}
