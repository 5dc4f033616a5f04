package dates

import com.lanrevan.LanrevanUtils.nz
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The app's chosen language as a locale; with none chosen yet, the first listed becomes current. */
val currentLocale: Locale
    get() {
        if (nz.getCurrentLang() == null) nz.setLang(nz.getLangs().first().identifier)
        return Locale(nz.getCurrentLang().identifier)
    }

val currentTimeZone: TimeZone get() = TimeZone.getDefault()

/** The backend's UTC time stamps, such as 2026-12-16T23:50:00.0000Z. */
fun String.parseUtcDate(): Date =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(this)!!

/** The date in the app's language and the device's zone, such as 16 Dec 2026. */
fun Date.formatDateLocalized(): String =
    SimpleDateFormat("dd MMM yyyy", currentLocale).apply { timeZone = currentTimeZone }.format(this)

/** The date and time in the app's language and the device's zone, such as 16/12/2026 11:50. */
fun Date.formatDateTime(): String =
    SimpleDateFormat("dd/MM/yyyy hh:mm", currentLocale).apply { timeZone = currentTimeZone }.format(this)

val Date.dateTime: String get() = formatDateTime()
