package stages

import app.analytics3.KeyProvider

/**
 * The stage of the app an event comes from.
 */
enum class AppStage(override val key: String) : KeyProvider {
    ON_BOARDING("On Boarding"),
    SETTING("Setting"),
}
