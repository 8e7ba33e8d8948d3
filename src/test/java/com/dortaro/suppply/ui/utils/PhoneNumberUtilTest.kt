/*
 * Checks getE164Number. Numbers that parse become a plus, the country code and the digits, and the
 * country code is accepted with or without its plus. Numbers that don't parse come back stripped
 * to digits and any leading plus.
 */
package com.dortaro.suppply.ui.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class PhoneNumberUtilTest {
    @Test
    fun validNumbersBecomeE164() {
        assertEquals("+12015550123", getE164Number("(201) 555-0123", "1"))
        assertEquals("+12015550123", getE164Number("201-555-0123", "+1"))
        // an explicit international prefix wins over the chosen country
        assertEquals("+442079460018", getE164Number("+44 20 7946 0018", "1"))
    }

    @Test
    fun invalidNumbersComeBackAsDigitsOnly() {
        assertEquals("55501", getE164Number("555-01", "1"))
        assertEquals("+1999", getE164Number("+1 (999)", "44"))
    }
}
