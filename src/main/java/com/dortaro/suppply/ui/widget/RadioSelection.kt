/*
 * Draws a vertical list of selectable rows from a RadioSelectionModel, each with a label and a
 * selection icon. RadioSelection walks the model's items and tells each SelectionItem whether its
 * id is in selectedIds. When a row is tapped, RadioSelection edits selectedIds in place and then
 * reports the tapped id and its new state to the caller. SelectionItem keeps no selection state of
 * its own; it only turns the flags it is given into colors, type style and icon.
 */
package com.dortaro.suppply.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.color.limePrimary
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.color.limeSeparator
import com.dortaro.suppply.ui.font.limeTypography
import com.dortaro.suppply.ui.font.subtitle3
import com.dortaro.suppply.ui.space_0_125x
import com.dortaro.suppply.ui.space_1_5x
import com.dortaro.suppply.ui.space_3x

@Composable
fun RadioSelection(modifier: Modifier, model: RadioSelectionModel, onClick: (String, Boolean) -> Unit) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Rows follow the order of model.items, and a row counts as selected when its id appears
        // in selectedIds.
        model.items.forEachIndexed { index, item ->
            SelectionItem(
                item = item,
                selected = model.selectedIds.contains(item.id),
                fullScreenStyle = model.fullScreenStyle,
                multiple = model.multiple,
                onClick = {
                    val isSelected = model.selectedIds.contains(it)
                    if (model.multiple) {
                        // Multiple mode toggles only the tapped id. For example, with [1], tapping
                        // 2 gives [1, 2] and onClick("2", true); tapping 1 then gives [2] and
                        // onClick("1", false).
                        if (isSelected) {
                            model.selectedIds.remove(it)
                        } else {
                            model.selectedIds.add(it)
                        }
                        onClick(it, !isSelected)
                    } else {
                        // Single mode clears everything first, so at most one id stays selected,
                        // and tapping the selected row leaves none. For example, [1] tapping 2
                        // gives [2] and onClick("2", true), while [1] tapping 1 gives [] and
                        // onClick("1", false). The id that was cleared is not reported.
                        model.selectedIds.clear()
                        if (!isSelected) {
                            model.selectedIds.add(it)
                        }
                        onClick(it, !isSelected)
                    }
                }
            )
            // A divider goes only between rows, so none follows the last row, and a one-item list
            // has no divider.
            if (index != model.items.lastIndex) {
                TabRowDefaults.Divider(
                    thickness = space_0_125x,
                    color = MaterialTheme.colors.limeSeparator
                )
            }
        }
    }
}

@Composable
fun SelectionItem(
    modifier: Modifier = Modifier,
    item: RadioSelectionItemModel,
    selected: Boolean,
    fullScreenStyle: Boolean,
    multiple: Boolean,
    onClick: (String) -> Unit
) {
    val interactionSource = MutableInteractionSource()
    // With indication set to null, a tap shows no press feedback; the vertical padding is part of
    // the tappable area.
    val itemModifier = modifier
        .padding(vertical = space_1_5x)
        .clickable(interactionSource = interactionSource, indication = null) {
            onClick(item.id)
        }
    Row(
        modifier = itemModifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight makes the text take the remaining width, which pushes the icon to the row's
        // end. The colors work as a grid: selected with full-screen style uses limePrimary,
        // selected alone uses limePrimaryText, unselected with full-screen style uses
        // limePrimaryText, and otherwise limeSecondaryText.
        Text(
            text = item.text,
            modifier = Modifier.weight(1f),
            color = if (selected) {
                if (fullScreenStyle) {
                    MaterialTheme.colors.limePrimary
                } else {
                    MaterialTheme.colors.limePrimaryText
                }
            } else {
                if (fullScreenStyle) {
                    MaterialTheme.colors.limePrimaryText
                } else {
                    MaterialTheme.colors.limeSecondaryText
                }
            },
            style = if (fullScreenStyle && selected) {
                // The subtitle3 style is used only when the row is both selected and in
                // full-screen style.
                limeTypography.subtitle3
            } else {
                limeTypography.body2
            },
        )
        // The icon set (multiple or single) follows the model's mode, and the filled or empty
        // variant follows selection. A null description leaves screen readers with only the text.
        Image(
            painter = painterResource(
                if (multiple) {
                    if (selected) {
                        R.drawable.ic_radio_button_yes_multiple
                    } else {
                        R.drawable.ic_radio_button_no_multiple
                    }
                } else {
                    if (selected) {
                        R.drawable.ic_radio_button_yes
                    } else {
                        R.drawable.ic_radio_button_no
                    }
                }
            ),
            contentDescription = null,
            modifier = Modifier.size(space_3x)
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun SelectionItemPreview() {
    // The preview uses three items with id "1" preselected in a mutable list, which the click
    // handler can change.
    val selectionModel = RadioSelectionModel(
        "1",
        listOf(
            RadioSelectionItemModel(
                "1",
                "Item 1"
            ),
            RadioSelectionItemModel(
                "2",
                "Item 2"
            ),
            RadioSelectionItemModel(
                "3",
                "Item 3"
            )
        ),
        arrayListOf("1"),
        false
    )
    // The no-op callback means the preview shows only the in-place edits to the list.
    RadioSelection(modifier = Modifier, model = selectionModel, onClick = { _, _ -> })
}
