/*
 * Formats a phone number as E.164 with libphonenumber and falls back to the input's digits and
 * plus signs when the number is not valid.
 */
package com.dortaro.suppply.ui.utils

import com.google.i18n.phonenumbers.PhoneNumberUtil

fun getE164Number(number: String, countryCode: String): String {
    val phoneUtil = PhoneNumberUtil.getInstance()
    val cleanNumber = number.replace(Regex("[^0-9+]"), "")
    val regionCode =
        phoneUtil.getRegionCodeForCountryCode(countryCode.toInt())
    // The raw number is parsed here, and parse can throw NumberParseException.
    val phoneNumber = phoneUtil.parse(number, regionCode)
    return if (phoneUtil.isValidNumber(phoneNumber)) {
        phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)
    } else cleanNumber
}
