/*
 * Draws the feature flag screen from the view model's UI state and sends user actions back to the
 * view model. The outer composable collects the state flow, wraps the screen in the Lime theme and
 * passes down both the current item list and the live state holder. The inner composable places a
 * close button, title, search field, grouped list, two floating buttons and a bottom sheet in one
 * ConstraintLayout, and it wires each control to an action object built from the view model. It
 * splits the list into three groups and asks the extension at the end of the file for the
 * LazyColumn content, which adds a header and then that group's items for each group. The sheet
 * opens or closes only when the state carries a bottom sheet value that maybeConsume hands over.
 */
package com.dortaro.featureflag.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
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
import androidx.compose.runtime.collectAsState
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
import com.dortaro.composeui.theme.LimeTheme
import com.dortaro.composeui.widget.CloseButton
import com.dortaro.composeui.widget.LimeImageTextField
import com.dortaro.featureflag.R
import com.dortaro.featureflag.model.FeatureFlagItem
import com.dortaro.featureflag.ui.FeatureFlagUiState
import com.dortaro.featureflag.viewmodel.FeatureFlagViewModel

import kotlinx.coroutines.launch

/**
 * The screen the fragment shows: the view model's state in the Lime theme, drawn by the overload
 * below.
 */
@Composable
fun FeatureFlagMainView(
    viewModel: FeatureFlagViewModel,
    isLightTheme: Boolean = true,
) {
    // collectAsState subscribes for as long as this composable is shown, and each new state
    // recomposes it, so the list read on the next line is always the latest one.
    val state = viewModel.featureFlagUiState.collectAsState()
    val featureFlagItems = state.value.featureFlagItems
    LimeTheme(isLightTheme) {
        FeatureFlagMainView(viewModel, featureFlagItems, state)
    }
}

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
    // Remembered so the scroll position survives recomposition, for example after a search changes
    // the list.
    val scrollState = rememberLazyListState()
    // The controller can be null, and it is passed as is to the search submit action.
    val keyboardController = LocalSoftwareKeyboardController.current

    Surface(modifier = Modifier.fillMaxSize()) {
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            // fab2 is the reset button, stacked above fab1, the add button, through their
            // constraints below.
            val (closeButton, search, fab2, title, featureFlagList, fab1) = createRefs()
            CloseButton(
                modifier = Modifier.constrainAs(closeButton) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                },
                onClick = CloseFeatureFlagAction(viewModel)
            )

            // Linking both start and end to the parent centres the title, and it shares the top
            // edge with the close button.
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

            // The actions below read searchText when they run. This means onSearch sends the
            // current text, not the text from when the action was built.
            val searchText = remember { mutableStateOf("") }
            // Reading through the delegate makes this composable recompose whenever searchText
            // changes, so the field always shows the holder's current text.
            val filteredText by searchText

            LimeImageTextField(
                text = filteredText,
                hint = stringResource(R.string.search_hint),
                drawableRes = R.drawable.baseline_search_24,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Search
                ),
                keyboardActions = KeyboardActions(
                    onSearch = SearchKeySubmitAction(viewModel, keyboardController, searchText)
                ),
                textFieldChangedListener = SearchKeyChangeAction(viewModel, searchText),
                modifier = Modifier.constrainAs(search) {
                    top.linkTo(title.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            )

            // 커스터마이즈된 항목, 원래 값과 달라진 항목, 나머지 항목으로 나눈다
            val customizedList = list.filter { it.isCustomized }
            // For example, take A customized, B not customized with originValue "1" and value "2",
            // and C and D not customized and unchanged. Then customizedList is [A] and
            // originalList is [B, C, D].
            val originalList = list.filter { it.isCustomized.not() }
            val changedCustomizationList =
                originalList.filter { it.originValue != it.value }
            // Continuing the example, changedCustomizationList is [B], so this leaves [C, D] in
            // input order. List minus Set drops every element equal to one in the set.
            val sortedOriginalList = originalList - changedCustomizationList.toSet()

            // fillToConstraints gives the list exactly the height between the search field and the
            // bottom of the parent.
            LazyColumn(
                state = scrollState,
                verticalArrangement = Arrangement.spacedBy(space = space_1x),
                modifier = Modifier.constrainAs(featureFlagList) {
                    top.linkTo(search.bottom)
                    bottom.linkTo(parent.bottom)
                    height = Dimension.fillToConstraints
                },
                contentPadding = PaddingValues(
                    horizontal = space_1x,
                    vertical = space_1x
                ),
            ) {
                // The content is rebuilt each time the LazyColumn's lambda runs, so it always uses
                // the three groups from this recomposition.
                val featureFlagListContent = viewModel.getFeatureFlagListContent(
                    customizedList = customizedList,
                    changedCustomizationList = changedCustomizationList,
                    originalList = sortedOriginalList
                )
                // Runs the returned extension on this LazyListScope, which adds the headers and
                // items in place.
                featureFlagListContent()
            }

            // It is declared after the list, so it draws on top of the list in the bottom-end
            // corner.
            FloatingActionButton(
                onClick = AddButtonClickHandler(viewModel),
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

            // Linked to fab1's top with no margin, so the two buttons touch.
            FloatingActionButton(
                onClick = ResetClickHandler(viewModel),
                backgroundColor = MaterialTheme.colors.limePrimary,
                modifier = Modifier.constrainAs(fab2) {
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

            // The sheet starts hidden and stays remembered across recompositions, and only the
            // event handling below moves it.
            val modalBottomSheetState = rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Hidden
            )
            val coroutineScope = rememberCoroutineScope()

            // If the UI state has no bottom sheet value, nothing happens. Otherwise the value is
            // handled during composition, and because hide and show are suspend calls they run in
            // the remembered scope, which is cancelled when this screen leaves composition.
            featureFlagUiStateState.value.featureFlagBottomSheetState?.maybeConsume { sheetValue ->
                coroutineScope.launch {
                    // Every value other than Hidden, which means Expanded or HalfExpanded, leads
                    // to show().
                    if (sheetValue == ModalBottomSheetValue.Hidden) {
                        modalBottomSheetState.hide()
                    } else {
                        modalBottomSheetState.show()
                    }
                }
            }

            // These are read at recomposition, and the sheet content below uses them to choose
            // between editing this item and adding a new flag.
            val clickedItem = featureFlagUiStateState.value.item
            val isAddFeatureFlag = featureFlagUiStateState.value.isAddFeatureFlag

            // The content slot is empty, so the layout is used only for its sheet and scrim.
            // zIndex 1 draws it above the list and the floating buttons.
            ModalBottomSheetLayout(
                sheetContent = {
                    FeatureFlagSheetContent(
                        item = clickedItem,
                        list = list,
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

/**
 * The list content in display order: each group under its title, each item keyed by its flag key
 * and opening the sheet for that item when clicked.
 */
internal fun FeatureFlagViewModel.getFeatureFlagListContent(
    customizedList: List<FeatureFlagItem>,
    changedCustomizationList: List<FeatureFlagItem>,
    originalList: List<FeatureFlagItem>,
): LazyListScope.() -> Unit = {
    item(content = customizedFlagsTitle)
    items(customizedList.size, key = { ItemKeySelector(customizedList[it]) }) {
        // The outer this passes the view model receiver. invoke passes the item scope and the
        // index, which points into customizedList only.
        ItemContentLambda4(customizedList, this@getFeatureFlagListContent).invoke(this, it)
    }
    item(content = bootstrapFlagsTitle)
    items(changedCustomizationList.size, key = { ItemKeySelector2(changedCustomizationList[it]) }) {
        // The index points into changedCustomizationList. Lazy list keys must be unique across all
        // three groups, and because the filters put each item in exactly one group, a clash can
        // come only from the selectors giving two items the same key.
        ItemContentLambda8(changedCustomizationList, this@getFeatureFlagListContent).invoke(this, it)
    }
    item(content = bootstrapFlagsTitleValueUnchanged)
    items(originalList.size, key = { ItemKeySelector3(originalList[it]) }) {
        // The index points into originalList. The header items have no key, so scroll position is
        // anchored only to the flag items.
        ItemContentLambda12(originalList, this@getFeatureFlagListContent).invoke(this, it)
    }
}
