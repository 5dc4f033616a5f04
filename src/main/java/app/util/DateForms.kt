package app.util

import java.util.Date

/** AppUtils's date helpers in the extension form their Kotlin callers use. */
fun String.parseUtcDate(): Date = AppUtils.parseUtcDate(this)

fun Date.formatDateTime(): String = AppUtils.formatDateTime(this)
