/*
 * Shows a scrollable list of countries, each row holding a flag emoji, the country code and a
 * localized name. The list comes from CountryInfo.getCountrySelectorList using the current
 * Context. Tapping a row first passes that country to onCountrySelected. It then launches a
 * coroutine that asks the remembered modal sheet state to hide.
 */
package com.dortaro.suppply.ui.widget.phonenumberinput.bottomsheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_1_5x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_9x
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.font.subtitle3
import com.dortaro.suppply.ui.widget.phonenumberinput.CountryInfo
import com.dortaro.suppply.ui.widget.phonenumberinput.toCountryFlagEmoji
import kotlinx.coroutines.launch

/**
 * Upper bound in dp on the list's height. Once the rows are taller than this, they scroll inside
 * the LazyColumn.
 */
private const val BOTTOM_SHEET_HEIGHT = 360

/**
 * The opt-in annotation is needed because rememberModalBottomSheetState and ModalBottomSheetValue
 * are experimental Material APIs.
 */
@ExperimentalMaterialApi
@Composable
fun PhoneNumberCountrySelectionBottomSheetView(
    onCountrySelected: (CountryInfo) -> Unit
) {
    // The state starts Hidden, and confirmValueChange refuses any move to HalfExpanded, so the
    // state can only be Hidden or Expanded.
    val modalBottomSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden, confirmValueChange = {
        it != ModalBottomSheetValue.HalfExpanded
    })
    val scope = rememberCoroutineScope()
    // The list is read again on each recomposition, and its order becomes the row order.
    val list = CountryInfo.getCountrySelectorList(LocalContext.current)

    // With a minimum of 0 and a maximum of 360 dp, a short list shrinks to its content, while a
    // long one stops at 360 dp and scrolls.
    LazyColumn(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = space_0x, vertical = space_3x)
            .heightIn(min = space_0x, max = BOTTOM_SHEET_HEIGHT.dp),
        contentPadding = PaddingValues(
            start = space_1x,
            top = space_0x,
            end = space_1x,
            bottom = space_3x
        )
    ) {
        // Each CountryInfo in the list becomes one clickable row.
        items(list) { country ->
            val interactionSource = remember { MutableInteractionSource() }
            Row(modifier = Modifier
                .clickable(interactionSource = interactionSource, indication = null) {
                    onCountrySelected(country)
                    // hide suspends, so it runs in the composition's scope; the click
                    // callback has already run before the hide animation starts.
                    scope.launch {
                        modalBottomSheetState.hide()
                    }
                }
                .padding(vertical = space_1_5x),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top) {
                // A null flag becomes an empty string, so the row still lays out its other two
                // columns.
                Text(
                    text = country.flag?.toCountryFlagEmoji() ?: "",
                    modifier = Modifier
                        .padding(start = space_2x)
                        .align(Alignment.CenterVertically))
                // The fixed width space_9x lets the names in the third column line up across rows,
                // whatever the length of each code.
                Text(
                    text = country.countryCode ?: "",
                    modifier = Modifier
                        .width(space_9x)
                        .padding(start = space_2x)
                        .align(Alignment.CenterVertically),
                    color = MaterialTheme.colors.limePrimaryText,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.subtitle3,
                )
                // fillMaxWidth lets the localized name take whatever width the flag and code
                // columns leave, and a null name shows as empty text.
                Text(
                    text = country.localeName() ?: "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterVertically),
                    color = MaterialTheme.colors.limePrimaryText,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.subtitle3
                )
            }
        }
    }
}
