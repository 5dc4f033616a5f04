/*
 * Reads a stored phone number from the session preferences, normalizes it to international digits
 * and hashes it with SHA-256. The lowercase hex digest is attached as the hashed_phone_number
 * partner parameter, and then the Adjust event is tracked. When no number is stored, the event is
 * tracked without that parameter.
 */
package analytics2

import app.secure.UserSession
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.security.MessageDigest
import java.util.regex.Pattern

class AdjustPhoneTracker(private val phoneSource: UserSession) {
    val appToken = "YOUR_ADJUST_APP_TOKEN"
    val deviceId = "YOUR_DEVICE_ID"

    fun trackEvent(userPhoneToken: String) {
        val adjustEvent =
            AdjustEvent(userPhoneToken)
        var hashedPhone: String?
        hashedPhone = phoneSource.preferences.getString(phoneSource.phoneNumberKey)
        if (hashedPhone != null) {
            // A leading 00 dialing prefix becomes +, so 00441234 is read as +441234.
            if (hashedPhone.startsWith("00")) {
                hashedPhone = hashedPhone.replaceFirst("00", "+")
            }
            val phoneNumberUtil = PhoneNumberUtil.getInstance()
            val region = try {
                "+" + phoneNumberUtil.parse(hashedPhone, "").countryCode
            } catch (t: NumberParseException) {
                null
            }

            // If parsing threw, the country code is not split off and only the digit stripping
            // below applies.
            if (region != null) {
                val nationalNumber = hashedPhone.replace(region, "")
                val countryPrefix = hashedPhone.replace(nationalNumber, "")
                // Drop the trunk prefix "0" in front of the national number
                val localNumber = if (nationalNumber.startsWith("0")) nationalNumber.substring(1) else nationalNumber
                // For example, +4401234 gives region +44, national number 01234, prefix +44 and
                // local number 1234, so the result is +441234.
                hashedPhone = (if (countryPrefix.endsWith("00")) countryPrefix.replace("00", "") else countryPrefix) + localNumber
            }

            val patternToRemove = "\\D"
            var sha256Hash = ""
            hashedPhone = Pattern.compile(patternToRemove).matcher(hashedPhone).replaceAll("")
            val digestSha256 = MessageDigest.getInstance("SHA-256")
            val digest: ByteArray = digestSha256.digest(hashedPhone.toByteArray())
            // Each of the 32 digest bytes becomes two hex digits, giving a 64-character string.
            for (b1 in digest) {
                sha256Hash += String.format("%02x", b1)
            }
            adjustEvent.addPartnerParameter("hashed_phone_number", sha256Hash)
        }
        Adjust.trackEvent(adjustEvent)
    }

}
