/*
 * Renders a bottom-sheet body in Compose, placing a title, an optional subtitle, a top-right close
 * button and a scrollable list of tappable rows with a ConstraintLayout. All text and rows come
 * from an optional view model; without one, the title is empty and the list has no rows. Taps are
 * not handled here but passed out through the two callbacks, with each row reporting its own
 * action. A row's icon tint and text colour are both derived from that action.
 */
package com.dortaro.suppply.ui.components.listbottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.color.limeSeparator
import com.dortaro.suppply.ui.space_1_5x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_4x
import com.dortaro.suppply.ui.space_5x
import com.dortaro.suppply.ui.widget.CloseButton

/**
 * paddingBottom sets the gap between the list's bottom edge and the bottom of the sheet.
 */
@Composable
fun ListBottomSheetLayout(
	paddingBottom: Dp = space_4x,
	viewModel: ListBottomSheetViewModel? = null,
	closeButtonClicked: () -> Unit,
	onItemClicked: (ListBottomSheetAction) -> Unit
) {
	ConstraintLayout(
		modifier = Modifier
			.fillMaxWidth()
			.wrapContentHeight()
			.background(MaterialTheme.colors.limeLightBG)
	) {
		val (closeButton, title, subtitle, list) = createRefs()
		val context = LocalContext.current
		// Falls back to an empty string so the title Text is always composed, giving the subtitle
		// and list a placed anchor even when there is no view model.
		val titleText = viewModel?.title?.getText(context) ?: ""
		Text(
			modifier = Modifier.constrainAs(title) {
				top.linkTo(parent.top, space_5x)
				start.linkTo(parent.start, space_3x)
				end.linkTo(parent.end, space_3x)
				height = Dimension.wrapContent
				width = Dimension.fillToConstraints
			},
			text = titleText,
			color = MaterialTheme.colors.limePrimaryText,
			style = MaterialTheme.typography.h4
		)
		val subtitleText = viewModel?.subtitle?.getText(context)
		// The subtitle is composed only when the view model supplies one; otherwise its reference
		// stays unused.
		subtitleText?.let {
			Text(
				modifier = Modifier.constrainAs(subtitle) {
					top.linkTo(title.bottom, space_1x)
					// Starting from title.start plus space_3x indents the subtitle by space_3x
					// relative to the title.
					start.linkTo(title.start, space_3x)
					end.linkTo(parent.end, space_3x)
					height = Dimension.wrapContent
					width = Dimension.fillToConstraints
				},
				text = it,
				color = MaterialTheme.colors.limeSecondaryText,
				style = MaterialTheme.typography.body2
			)
		}
		// Close Button
		CloseButton(Modifier.constrainAs(closeButton) {
			top.linkTo(parent.top, space_2x)
			end.linkTo(parent.end, space_2x)
		}, onClick = { closeButtonClicked() })
		val lazyListState = rememberLazyListState()
		LazyColumn(
			modifier = Modifier.constrainAs(list) {
				// The list hangs below whichever text is last shown, because linking to the
				// subtitle when it was not composed would anchor to an unplaced reference.
				top.linkTo(if (subtitleText == null) title.bottom else subtitle.bottom, space_2x)
				start.linkTo(parent.start, space_3x)
				end.linkTo(parent.end, space_3x)
				bottom.linkTo(parent.bottom, paddingBottom)
				height = Dimension.wrapContent
				width = Dimension.fillToConstraints
			},
			state = lazyListState
		) {
			itemsIndexed(viewModel?.items ?: emptyList()) { index, item ->
				Row(
					modifier = Modifier
						.fillMaxWidth()
						.clickable(interactionSource = MutableInteractionSource(), indication = null) {
							onItemClicked.invoke(item.action)
						}
						.padding(vertical = space_2x),
					horizontalArrangement = Arrangement.Start,
					verticalAlignment = Alignment.Top
				) {
					// The same action-derived colour is used for both the icon tint and the label.
					val color = TaskBottomSheetActionBuilder.resolveColor(item.action)
					val imageRes = item.imageRes?.imageRes
					// The icon is optional, but the label keeps its start padding either way.
					if(imageRes != null) {
						Image(
							modifier = Modifier.size(space_3x),
							painter = painterResource(imageRes),
							contentDescription = null,
							contentScale = ContentScale.FillBounds,
							colorFilter = ColorFilter.tint(color)
						)
					}
					Text(
						modifier = Modifier.padding(start = space_1_5x),
						text = item.text.getText(context),
						color = color,
						style = MaterialTheme.typography.body1
					)
				}
				// Draws dividers only between rows, not after the last one; with 3 items,
				// lastIndex is 2, so dividers follow indexes 0 and 1.
				if(index < (viewModel?.items?.lastIndex ?: 0)) {
					Divider(color = MaterialTheme.colors.limeSeparator)
				}
			}
		}
	}
}
