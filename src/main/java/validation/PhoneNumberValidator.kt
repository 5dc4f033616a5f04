package validation

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.NumberParseException
import validator.Validator

class PhoneNumberValidator : Validator {
    override fun isValid(value: Any?): Boolean {
        // Expects a Pair of country code and national number. A null or empty number, or a null
        // code, is invalid.
        val pair = value as Pair<*, *>?
        val countryCode = pair?.first as String?
        val nationalNumber = pair?.second as String?
        if (nationalNumber.isNullOrEmpty()) {
            return false
        }
        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        if (countryCode == null) {
            return false
        }
        return try {
            // Every "+" is removed before parsing, so "+44" becomes 44. The main region of that
            // code is used, or "ZZ" when none is listed.
            val region = phoneNumberUtil.getRegionCodeForCountryCode(countryCode.replace("+", "").toIntOrNull() ?: return false)
            phoneNumberUtil.isValidNumber(
                phoneNumberUtil.parse(nationalNumber, region)
            )
        } catch (e: NumberParseException) {
            false
        }
    }
}
