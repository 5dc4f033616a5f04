package app.paging

/**
 * What the paging footer's Retry runs.
 */
typealias RetryCallback = () -> Unit
