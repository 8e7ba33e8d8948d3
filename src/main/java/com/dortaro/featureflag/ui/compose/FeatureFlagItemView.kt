/*
 * Renders one feature flag as a clickable card of label and value rows, plus a preview.
 * FeatureFlagItemView stacks ItemRow calls in a Column, one per field, and the whole card passes
 * taps to the caller's clicked lambda. The debug value row picks its text color from the flag's
 * state.
 */
package com.dortaro.featureflag.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.dortaro.composeui.color.limeLightBG
import com.dortaro.composeui.color.limePrimaryText
import com.dortaro.composeui.color.limeRed
import com.dortaro.composeui.color.limeSecondaryText
import com.dortaro.composeui.space_0_5x
import com.dortaro.composeui.space_1_25x
import com.dortaro.composeui.space_1x
import com.dortaro.composeui.space_4x
import com.dortaro.featureflag.R
import com.dortaro.featureflag.model.FeatureFlagItem
import com.dortaro.featureflag.utils.fakeData
import java.util.Locale

@Composable
fun FeatureFlagItemView(
	modifier: Modifier = Modifier,
	item: FeatureFlagItem,
	shape: Shape = RoundedCornerShape(space_1_25x),
	clicked: () -> Unit,
) {
	Card(
		modifier = modifier
			.fillMaxWidth()
			.clickable {
				clicked()
			},
		shape = shape,
		backgroundColor = MaterialTheme.colors.limeLightBG,
		elevation = space_4x
	) {
		Column(
			modifier = Modifier.padding(space_1x)
		) {
			ItemRow(
				sectionName = stringResource(id = R.string.description),
				sectionValue = item.description
			)
			ItemRow(
				sectionName = stringResource(id = R.string.key),
				sectionValue = item.key
			)
			// Lowercases the type, then title-cases only its first character, so "BOOLEAN" becomes
			// "Boolean"; Locale.ROOT keeps the result the same whatever the device locale is.
			ItemRow(
				sectionName = stringResource(id = R.string.type),
				sectionValue = item.type.lowercase().replaceFirstChar {
					if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
				}
			)
			// The original value row is shown only when originValue is non-null.
			item.originValue?.let {
				ItemRow(
					sectionName = stringResource(id = R.string.original_value),
					sectionValue = it
				)
			}
			// Red appears only when the flag is not customized and its value differs from
			// originValue; with isCustomized false and a null originValue, the comparison is
			// false, so the value shows red.
			ItemRow(
				sectionName = stringResource(id = R.string.debug_value),
				sectionValue = item.value,
				valueColor = if (item.isCustomized || item.value == item.originValue) {
					MaterialTheme.colors.limePrimaryText
				} else {
					MaterialTheme.colors.limeRed
				}
			)
		}
	}

}

@Composable
fun ItemRow(
	modifier: Modifier = Modifier,
	sectionName: String,
	sectionValue: String,
	valueColor: Color = MaterialTheme.colors.limePrimaryText
) {
	Row(
		modifier = modifier
			.fillMaxWidth()
			.padding(space_0_5x)
	) {
		// The weights 1 and 2 give the label one third of the row width and the value two thirds.
		Text(
			modifier = Modifier.weight(1f),
			text = sectionName,
			color = MaterialTheme.colors.limeSecondaryText,
			style = MaterialTheme.typography.body2
		)
		Text(
			modifier = Modifier.weight(2f),
			text = sectionValue,
			color = valueColor,
			style = MaterialTheme.typography.body2
		)
	}
}

/**
 * Previews the first fake item with a click handler that does nothing.
 */
@Preview(showBackground = false)
@Composable
fun FeatureFlagItemViewPreview(item: FeatureFlagItem = fakeData.first()) {
	FeatureFlagItemView(
		item = item
	) { }
}
