package analytics

/**
 * The attribution SDK's app token and the Facebook app id it reports with.
 */
data class AnalyticsConfig(
    val adjustToken: String,
    val facebookAppId: String,
)
