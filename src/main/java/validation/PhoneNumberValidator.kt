package validation

import phone.PhoneNumberHelper
import phone.PhoneParseException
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
        val phoneNumberUtil = PhoneNumberHelper.getInstance()
        if (countryCode == null) {
            return false
        }
        return try {
            // Every "+" is removed before parsing, so "+44" becomes 44. The first region listed
            // for that code is used, or "ZZ" when none is listed.
            val regions = phoneNumberUtil.regionsByCallingCode.get(Integer.parseInt(countryCode.replace("+", "")))
            phoneNumberUtil.isValidNumber(
                phoneNumberUtil.parse(nationalNumber, if (regions == null) "ZZ" else regions[0])
            )
        } catch (e: PhoneParseException) {
            false
        }
    }
}
