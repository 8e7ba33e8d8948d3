/*
 * Shows the given periods in a dialog as radio items, themed by the caller's ThemeType. Each
 * item's id is the constant's name and its label is the constant's string resource. A click turns
 * the id back into the constant and passes it to onDateSelected.
 */
package com.dortaro.supply.earnings

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.theme.LimeTheme
import com.dortaro.suppply.ui.theme.isLightTheme
import com.dortaro.suppply.ui.widget.RadioSelection
import com.dortaro.suppply.ui.widget.RadioSelectionItemModel
import com.dortaro.suppply.ui.widget.RadioSelectionModel

/**
 * The preset periods as a single-choice list in a dialog. Picking one or dismissing only reports
 * it; the caller's state closes the dialog.
 */
@Composable
internal fun DateSelectionDialog(
    theme: ThemeType,
    options: List<DateSelections>,
    selectedOption: DateSelections,
    onDateSelected: (DateSelections) -> Unit,
    onDismiss: () -> Unit,
) {
    Dialog(onDismissRequest = onDismiss) {
        // The light or dark variant comes from the caller's theme, and the card's limeLightBG is
        // read inside that theme's content.
        LimeTheme(isLightTheme(theme)) {
            Card(
                shape = RoundedCornerShape(space_3x),
                backgroundColor = MaterialTheme.colors.limeLightBG
            ) {
                // Ids are enum names, so DateSelections.valueOf maps a clicked id straight back to
                // its constant, and the click's second argument is ignored. selectedIds is rebuilt
                // from selectedOption on each composition, so the marked item follows the caller's
                // value rather than a remembered one.
                RadioSelection(
                    modifier = Modifier.padding(space_3x),
                    model = RadioSelectionModel(
                        id = "earnings_period",
                        items = options.map { RadioSelectionItemModel(it.name, stringResource(it.stringResId)) },
                        selectedIds = mutableStateListOf(selectedOption.name)
                    ),
                    onClick = { id, _ -> onDateSelected(DateSelections.valueOf(id)) }
                )
            }
        }
    }
}
