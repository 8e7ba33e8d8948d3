/*
 * Checks the country list the phone input offers and the bottom sheet that shows it. The device's
 * country leads, followed by a fixed run of top countries, and tapping a row passes that
 * CountryInfo to onCountrySelected. The picked country's code is then fed to getE164Number, so a
 * national number with a leading zero comes out in international form.
 */
package com.dortaro.suppply.ui.widget.phonenumberinput

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.dortaro.suppply.ui.theme.LimeTheme
import com.dortaro.suppply.ui.utils.getE164Number
import com.dortaro.suppply.ui.widget.phonenumberinput.bottomsheet.PhoneNumberCountrySelectionBottomSheetView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CountrySelectionBottomSheetTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun userCountryComesFirstAndATappedCountryDialsItsNumbers() {
        val list = CountryInfo.getCountrySelectorList(ApplicationProvider.getApplicationContext())
        // the device's country (en-US under the test runner), then the other top countries, then all
        assertEquals(listOf("US", "GB", "FR", "DE", "AR"), list.take(5).map { it.regionCode })
        assertEquals(CountryInfo.DEFAULT, list.first())

        val picked = mutableListOf<CountryInfo>()
        rule.setContent {
            LimeTheme(isLightTheme = true) {
                PhoneNumberCountrySelectionBottomSheetView(onCountrySelected = { picked += it })
            }
        }
        // The name can appear more than once, in the top run and again in the full list, so the
        // first match is tapped.
        rule.onAllNodesWithText("United Kingdom").onFirst().performClick()
        assertEquals(listOf(CountryInfo("United Kingdom", "GB", "GB", "+44", "")), picked)
        assertEquals("+442079460018", getE164Number("020 7946 0018", picked.single().countryCode!!))
    }
}
