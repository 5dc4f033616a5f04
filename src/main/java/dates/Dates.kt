package dates

import com.lanrevan.LanrevanUtils.nz
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The backend's UTC timestamp, e.g. 2026-12-16T10:00:00.0000Z. */
fun String.toDate(): Date =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(this)!!

fun String.toDateFromUtcString(): Date = toDate()

fun parseUtcDate(date: String): Date = date.toDate()

/** The same calendar date in the device's zone. */
fun Date.isSameDay(other: Date): Boolean =
    SimpleDateFormat("yyyy-MM-dd").let { it.format(this) == it.format(other) }

/** The locale of the app's chosen language. */
fun currentLocale(): Locale = Locale(nz.getCurrentLang()?.identifier ?: Locale.getDefault().language)

fun currentTimeZone(): TimeZone = TimeZone.getDefault()

/** Milliseconds from now until [date]; negative once it has passed. */
fun diffFromNowMillis(date: String): Long = date.toDate().time - System.currentTimeMillis()

fun isDateInPast(date: String): Boolean = diffFromNowMillis(date) < 0
