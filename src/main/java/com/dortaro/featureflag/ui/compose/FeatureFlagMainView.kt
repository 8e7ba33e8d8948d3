package com.dortaro.featureflag.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.dortaro.composeui.color.limePrimary
import com.dortaro.composeui.color.limePrimaryText
import com.dortaro.composeui.space_0x
import com.dortaro.composeui.space_1x
import com.dortaro.composeui.space_3x
import com.dortaro.composeui.widget.CloseButton
import com.dortaro.composeui.widget.LimeImageTextField
import com.dortaro.featureflag.R
import com.dortaro.featureflag.model.FeatureFlagItem
import com.dortaro.featureflag.ui.FeatureFlagUiState
import com.dortaro.featureflag.viewmodel.FeatureFlagViewModel

import kotlinx.coroutines.launch

/**
 * Feature Flag 목록, 검색창, 편집용 Bottom Sheet를 display하는 메인 화면.
 *
 * @param viewModel 화면 이벤트를 처리하는 [FeatureFlagViewModel]
 * @param list display할 Feature Flag 목록
 * @param featureFlagUiStateState Feature Flag UI Content에 display될 상태
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun FeatureFlagMainView(
    viewModel: FeatureFlagViewModel,
    list: List<FeatureFlagItem>,
    featureFlagUiStateState: State<FeatureFlagUiState>
) {
    val scrollState = rememberLazyListState()
    val keyboardController = LocalSoftwareKeyboardController.current

    Surface(modifier = Modifier.fillMaxSize()) {
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            val (closeButton, search, fab2, title, featureFlagList, fab1) = createRefs()
            CloseButton(
                modifier = Modifier.constrainAs(closeButton) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                },
                onCloseClick = { viewModel.onCloseClick() }
            )

            // Linking both start and end centers the title horizontally.
            Text(
                text = stringResource(R.string.feature_flag),
                style = MaterialTheme.typography.h5,
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                color = MaterialTheme.colors.limePrimaryText,
            )

            // The lambdas below read filteredText through the delegate when they run. This means
            // onSearch sends the current text, not the text from when the lambda was built.
            val searchText = remember { mutableStateOf("") }
            val filteredText by searchText

            LimeImageTextField(
                value = filteredText,
                placeholder = stringResource(R.string.search_hint),
                image = R.drawable.baseline_search_24,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Search
                ),
                keyboardActions = KeyboardActions(
                    onSearch = {
                        viewModel.onSearch(filteredText)
                        keyboardController?.hide()
                    }
                ),
                onValueChange = {
                    searchText.value = it
                    viewModel.onSearchTextChanged(it)
                },
                modifier = Modifier.constrainAs(search) {
                    top.linkTo(title.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            )

            // 커스터마이즈된 항목, 원래 값과 달라진 항목, 나머지 항목으로 나눈다
            val customizedList = list.filter { it.isCustomized }
            val originalList = list.filter { it.isCustomized.not() }
            // Only non-customized items are checked here, so a customized item never shows up
            // twice.
            val changedCustomizationList =
                originalList.filter { it.originValue != it.value }
            // Subtracting a Set drops every item equal to a changed one, so this relies on item
            // equality. For example, if a has value v and origin v, and b has value x and origin
            // v, then changed is [b] and this list is [a].
            val sortedOriginalList = originalList - changedCustomizationList.toSet()

            LazyColumn(
                state = scrollState,
                verticalArrangement = Arrangement.spacedBy(space = space_1x),
                modifier = Modifier.constrainAs(featureFlagList) {
                    top.linkTo(search.bottom)
                    bottom.linkTo(parent.bottom)
                    // The list height spans exactly the gap between the search field and the
                    // bottom of the screen, so it scrolls inside that space.
                    height = Dimension.fillToConstraints
                },
                contentPadding = PaddingValues(
                    horizontal = space_1x,
                    vertical = space_1x
                ),
            ) {
                // The three groups are passed in display order: customized items, then changed
                // items, then the rest.
                val featureFlagListContent = viewModel.getFeatureFlagListContent(
                    customizedList = customizedList,
                    changedCustomizationList = changedCustomizationList,
                    originalList = sortedOriginalList
                )
                featureFlagListContent()
            }

            FloatingActionButton(
                onClick = { viewModel.onAddClick() },
                backgroundColor = MaterialTheme.colors.limePrimary,
                modifier = Modifier.constrainAs(fab1) {
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                },
            ) {
                Image(
                    painterResource(R.drawable.baseline_add_24),
                    contentScale = ContentScale.Fit,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    colorFilter = ColorFilter.tint(Color.White)
                )
            }

            FloatingActionButton(
                onClick = { viewModel.onSecondFabClick() },
                backgroundColor = MaterialTheme.colors.limePrimary,
                modifier = Modifier.constrainAs(fab2) {
                    // The second button sits directly above the first, and both are pinned to the
                    // end edge.
                    bottom.linkTo(fab1.top)
                    end.linkTo(parent.end)
                },
            ) {
                Image(
                    painterResource(R.drawable.baseline_reset_24),
                    contentScale = ContentScale.Fit,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    colorFilter = ColorFilter.tint(Color.White)
                )
            }

            // The sheet starts hidden and only opens in response to a state event.
            val modalBottomSheetState = rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Hidden
            )
            val coroutineScope = rememberCoroutineScope()

            // The show and hide calls suspend, so they run in a scope that survives recomposition.
            // A null sheet state leaves the sheet where it is.
            featureFlagUiStateState.value.featureFlagBottomSheetState?.maybeConsume { sheetValue ->
                coroutineScope.launch {
                    if (sheetValue == ModalBottomSheetValue.Hidden) {
                        modalBottomSheetState.hide()
                    } else {
                        modalBottomSheetState.show()
                    }
                }
            }

            // These are read from the state on each recomposition, so the sheet content follows
            // the latest clicked item and mode.
            val clickedItem = featureFlagUiStateState.value.item
            val isAddFeatureFlag = featureFlagUiStateState.value.isAddFeatureFlag

            // The sheet gets the full unfiltered list, not the grouped ones. Its own content is
            // empty, so it acts only as an overlay. zIndex keeps the sheet and its scrim above the
            // list and buttons.
            ModalBottomSheetLayout(
                sheetContent = {
                    BottomSheetContent(
                        clickedItem = clickedItem,
                        originalList = list,
                        isAddFeatureFlag = isAddFeatureFlag,
                        viewModel = viewModel
                    )
                },
                sheetState = modalBottomSheetState,
                modifier = Modifier.zIndex(1f),
                sheetShape = RoundedCornerShape(
                    topStart = space_3x,
                    topEnd = space_3x,
                    bottomStart = space_0x,
                    bottomEnd = space_0x
                )
            ) {}
        }
    }
}
