/*
 * Renders the feature-flag editing screen from the view model's UI state and sends every user
 * action back to the view model as a FeatureFlagUiEvent through handleEvent. Each recomposition
 * takes the current item list, sizes the lazy list from it and draws each index as an editable
 * row. Each row's add, update and delete handlers wrap the same view model. A ConstraintLayout
 * places the full-screen list, a get-started animation shown only when the list is empty, and the
 * reset and add buttons. Changes made through events reach the screen again only through
 * featureFlagUiState.
 */
package com.dortaro.featureflag.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.dortaro.composeui.color.limeDarkBG
import com.dortaro.composeui.space_2x
import com.dortaro.composeui.theme.LimeTheme
import com.dortaro.featureflag.viewmodel.FeatureFlagViewModel

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun FeatureFlagMainView(
    viewModel: FeatureFlagViewModel,
    isLightTheme: Boolean = true,
) {
    // collectAsState subscribes to the view model's state stream, so each new emission recomposes
    // this function with the latest item list.
    val state = viewModel.featureFlagUiState.collectAsState()
    // Remembered across recompositions, so the scroll position survives updates to the list.
    val scrollState = rememberLazyListState()
    val keyboardController = LocalSoftwareKeyboardController.current

    // Read once per recomposition; the row lambda below indexes into this snapshot, and fullLength
    // is taken from its size so every index stays in range.
    val featureFlagItems = state.value.featureFlagItems
    LimeTheme(isLightTheme) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.limeDarkBG)
        ) {
            // The text reference is only constrained when the list is empty.
            val (sheetOpenButton, addButton, lazyColumn, text) = createRefs()

            FeatureFlagLazyList(
                fullLength = featureFlagItems.size,
                modifier = Modifier
                    .wrapContentSize()
                    .systemBarsPadding()
                    .constrainAs(lazyColumn) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)

                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    },
                lazyListState = scrollState,
                featureFlagItem = { index ->
                    val featureFlagItem = featureFlagItems[index]
                    EditFeatureFlagItem(
                        featureFlagItem = featureFlagItem,
                        onAddFeatureFlag = AddFeatureFlagHandler(viewModel),
                        onUpdateFeatureFlag = UpdateFeatureFlagHandler(viewModel),
                        keyboardController = keyboardController,
                        onDelete = DeleteFeatureFlagHandler(viewModel)
                    )
                }
            )

            if (featureFlagItems.isEmpty()) {
                // The guideline sits at 60% of the layout height, e.g. 600dp down on a 1000dp-tall
                // layout, so the prompt starts in the lower part of the screen.
                val topGuideline = createGuidelineFromTop(0.60f)
                AnimateIconGetStarted(
                    Modifier
                        .fillMaxWidth()
                        .height(380.dp)
                        .constrainAs(text) {
                            top.linkTo(topGuideline)
                            end.linkTo(parent.end, margin = space_2x)
                            start.linkTo(parent.start, margin = space_2x)
                        },
                    Unit,
                )
            }

            // Pinned to the top-start corner; a tap sends the Reset event to the view model.
            FeatureFlagSheetOpenButton(
                modifier = Modifier.constrainAs(sheetOpenButton, TopStartLinkConstraints),
                onReset = ResetClickHandler(viewModel),
            )

            FeatureFlagAddButton(
                modifier = Modifier.constrainAs(addButton, AddButtonConstraints(sheetOpenButton)),
                onAddButtonClick = AddButtonClickHandler(viewModel)
            )
        }
    }
}
