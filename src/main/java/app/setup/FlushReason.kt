/*
 * Names six flush triggers, from an explicit request to an eager-flushing event.
 */
package app.setup

enum class FlushReason {
    EXPLICIT,
    TIMER,
    SESSION_CHANGE,
    PERSISTED_EVENTS,
    EVENT_THRESHOLD,
    EAGER_FLUSHING_EVENT
}
