package dates

import app.util.AppUtils
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** AppUtils's date helpers in the extension form their Kotlin callers use. */
fun String.toDate(): Date = AppUtils.parseUtcDate(this)

fun String.toDateFromUtcString(): Date = AppUtils.parseUtcDate(this)

fun Date.isSameDay(other: Date): Boolean = AppUtils.isSameDay(this, other)

fun currentLocale(): Locale = AppUtils.getCurrentLocale()

fun currentTimeZone(): TimeZone = AppUtils.getDefaultTimeZone()
